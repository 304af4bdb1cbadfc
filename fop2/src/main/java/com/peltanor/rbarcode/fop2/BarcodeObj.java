package com.peltanor.rbarcode.fop2;

import org.apache.fop.fo.FONode;
import org.apache.fop.fo.XMLObj;

/**
 * Generic node for child elements of the barcode namespace.
 */
public class BarcodeObj extends XMLObj {
	public BarcodeObj(FONode parent) {
		super(parent);
	}

	public String getNamespaceURI() {
		return BarcodeElementMapping.URI;
	}

	public String getNormalNamespacePrefix() {
		return "j4lbarcode"; //$NON-NLS-1$
	}

}
