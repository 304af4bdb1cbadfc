package com.peltanor.rbarcode.fop2;

import org.apache.fop.fo.FONode;
import org.apache.fop.fo.XMLObj;

/**
 * Generic node for child elements; the URI must equal BarcodeElementMapping.URI.
 */
public class BarcodeObj extends XMLObj {
	public BarcodeObj(FONode parent) {
		super(parent);
	}

	public String getNamespaceURI() {
		return "http://peltanor.com/j4lbarcode/fop";
	}

	public String getNormalNamespacePrefix() {
		return "j4lbarcode"; //$NON-NLS-1$
	}

}
