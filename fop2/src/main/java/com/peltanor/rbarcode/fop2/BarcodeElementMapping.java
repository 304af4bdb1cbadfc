/*
 * Registers the barcode namespace with FOP. The j4lbarcode element is built as a BarcodeElement.
 * The "<default>" entry makes the namespace's other elements BarcodeObj nodes.
 */
package com.peltanor.rbarcode.fop2;

import java.util.HashMap;

import org.apache.fop.fo.ElementMapping;
import org.apache.fop.fo.FONode;
import org.w3c.dom.DOMImplementation;

public class BarcodeElementMapping extends ElementMapping {
	public static final String URI = "http://peltanor.com/j4lbarcode/fop"; //$NON-NLS-1$

	public BarcodeElementMapping() {
		this.namespaceURI = URI;

	}

	public DOMImplementation getDOMImplementation() {
		return getDefaultDOMImplementation();
	}

	static class BarcodeMaker extends ElementMapping.Maker {
		public FONode make(FONode parent) {
			return new BarcodeObj(parent);
		}
	}

	static class BarcodeElementMaker extends ElementMapping.Maker {

		public FONode make(FONode parent) {
			return new BarcodeElement(parent);
		}
	}

	/**
	 * The table is built only once, on the first call while foObjs is still null.
	 */
	protected void initialize() {
		if (this.foObjs == null) {
			foObjs = new HashMap<String, Maker>();
			foObjs.put("j4lbarcode", new BarcodeElementMaker());

			foObjs.put("<default>", new BarcodeMaker());
		}
	}

	public String getStandardPrefix() {
		return "j4lbarcode"; //$NON-NLS-1$
	}
}
