/*
 * Applet that draws DataMatrix symbols by placing an RDataMatrix in the inherited BC field during
 * init() and then turning DM_-prefixed applet parameters into that object's fields. setParameter
 * lets the base class handle its generic parameters first and then tests each DM_ name, matching
 * names exactly but comparing values after upper-casing them. refresh() raises the rebuild flag
 * before handing over to the base class. Each cast to RDataMatrix in this class needs init() to
 * have run first.
 */
package com.peltanor.rdatamatrix;

import com.peltanor.rbarcode.BCApplet;

public class BCAppletDM extends BCApplet {
	// Applet to generate DataMatrix barcodes

	// Updates the image displayed
	public void refresh() {

		// The flag is raised only when CODE_TYPE reads DATAMATRIX in any letter case; a missing
		// parameter yields the empty default and leaves reBuild untouched.
		if (getStringParam("CODE_TYPE", "").toUpperCase().compareTo("DATAMATRIX") == 0)
			((RDataMatrix) BC).reBuild = true;

		super.refresh();
	}

	// Init the users interface and the barcode object
	public void init() {
		// Important
		BC = new RDataMatrix();
		// BC is assigned before super.init(), so anything the base initialisation does with it
		// already sees the RDataMatrix.
		super.init();
	}

	// Receives parameter settings and set the appropriate values in the barcode
	public void setParameter(String p, String v) {

		// Basic parameters
		super.setParameter(p, v);

		// new Integer throws NumberFormatException for non-numeric text such as "4px", and the
		// same holds for DM_MARGIN_PIXELS below.
		if (p.compareTo("DM_DOT_PIXELS") == 0)
			((RDataMatrix) BC).dotPixels = new Integer(v);
		if (p.compareTo("DM_TILDE") == 0)
			((RDataMatrix) BC).processTilde = v.toUpperCase().compareTo("Y") == 0;
		if (p.compareTo("DM_MARGIN_PIXELS") == 0)
			((RDataMatrix) BC).margin = new Integer(v);
		// A name that matches none of the five checks leaves the earlier encoding in place; unlike
		// the bean's setencoding, there is no NONE choice here.
		if (p.compareTo("DM_ENCODING") == 0) {
			if (v.toUpperCase().compareTo("ASCII") == 0)
				((RDataMatrix) BC).encoding = RDataMatrix.E_ASCII;
			if (v.toUpperCase().compareTo("C40") == 0)
				((RDataMatrix) BC).encoding = RDataMatrix.E_C40;
			if (v.toUpperCase().compareTo("TEXT") == 0)
				((RDataMatrix) BC).encoding = RDataMatrix.E_TEXT;
			if (v.toUpperCase().compareTo("BASE256") == 0)
				((RDataMatrix) BC).encoding = RDataMatrix.E_BASE256;
			if (v.toUpperCase().compareTo("AUTO") == 0)
				((RDataMatrix) BC).encoding = RDataMatrix.E_AUTO;
		}
		// The reset to -1 means an unrecognised format clears the preference. Square sizes map to
		// 0 through 23 in size order, with C88X88 still 18 although it is tested after C104X104,
		// and the rectangular sizes map to 24 through 29. For example, "c16x36" upper-cases to
		// "C16X36" and becomes 28.
		if (p.compareTo("DM_FORMAT") == 0) {
			((RDataMatrix) BC).preferredFormat = -1;
			if (v.toUpperCase().compareTo("C10X10") == 0)
				((RDataMatrix) BC).preferredFormat = 0;
			if (v.toUpperCase().compareTo("C12X12") == 0)
				((RDataMatrix) BC).preferredFormat = 1;
			if (v.toUpperCase().compareTo("C14X14") == 0)
				((RDataMatrix) BC).preferredFormat = 2;
			if (v.toUpperCase().compareTo("C16X16") == 0)
				((RDataMatrix) BC).preferredFormat = 3;
			if (v.toUpperCase().compareTo("C18X18") == 0)
				((RDataMatrix) BC).preferredFormat = 4;
			if (v.toUpperCase().compareTo("C20X20") == 0)
				((RDataMatrix) BC).preferredFormat = 5;
			if (v.toUpperCase().compareTo("C22X22") == 0)
				((RDataMatrix) BC).preferredFormat = 6;
			if (v.toUpperCase().compareTo("C24X24") == 0)
				((RDataMatrix) BC).preferredFormat = 7;
			if (v.toUpperCase().compareTo("C26X26") == 0)
				((RDataMatrix) BC).preferredFormat = 8;
			if (v.toUpperCase().compareTo("C32X32") == 0)
				((RDataMatrix) BC).preferredFormat = 9;
			if (v.toUpperCase().compareTo("C36X36") == 0)
				((RDataMatrix) BC).preferredFormat = 10;
			if (v.toUpperCase().compareTo("C40X40") == 0)
				((RDataMatrix) BC).preferredFormat = 11;
			if (v.toUpperCase().compareTo("C44X44") == 0)
				((RDataMatrix) BC).preferredFormat = 12;
			if (v.toUpperCase().compareTo("C48X48") == 0)
				((RDataMatrix) BC).preferredFormat = 13;
			if (v.toUpperCase().compareTo("C52X52") == 0)
				((RDataMatrix) BC).preferredFormat = 14;
			if (v.toUpperCase().compareTo("C64X64") == 0)
				((RDataMatrix) BC).preferredFormat = 15;
			if (v.toUpperCase().compareTo("C72X72") == 0)
				((RDataMatrix) BC).preferredFormat = 16;
			if (v.toUpperCase().compareTo("C80X80") == 0)
				((RDataMatrix) BC).preferredFormat = 17;
			if (v.toUpperCase().compareTo("C96X96") == 0)
				((RDataMatrix) BC).preferredFormat = 19;
			if (v.toUpperCase().compareTo("C104X104") == 0)
				((RDataMatrix) BC).preferredFormat = 20;
			if (v.toUpperCase().compareTo("C88X88") == 0)
				((RDataMatrix) BC).preferredFormat = 18;
			if (v.toUpperCase().compareTo("C120X120") == 0)
				((RDataMatrix) BC).preferredFormat = 21;
			if (v.toUpperCase().compareTo("C132X132") == 0)
				((RDataMatrix) BC).preferredFormat = 22;
			if (v.toUpperCase().compareTo("C144X144") == 0)
				((RDataMatrix) BC).preferredFormat = 23;
			if (v.toUpperCase().compareTo("C8X18") == 0)
				((RDataMatrix) BC).preferredFormat = 24;
			if (v.toUpperCase().compareTo("C8X32") == 0)
				((RDataMatrix) BC).preferredFormat = 25;
			if (v.toUpperCase().compareTo("C12X26") == 0)
				((RDataMatrix) BC).preferredFormat = 26;
			if (v.toUpperCase().compareTo("C12X36") == 0)
				((RDataMatrix) BC).preferredFormat = 27;
			if (v.toUpperCase().compareTo("C16X36") == 0)
				((RDataMatrix) BC).preferredFormat = 28;
			if (v.toUpperCase().compareTo("C16X48") == 0)
				((RDataMatrix) BC).preferredFormat = 29;

		}

	}
}
