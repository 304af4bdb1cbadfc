/*
 * Turns caller options, given either as arguments or as a Properties object, into a newly built
 * RDataMatrix and then renders it. createBarcode, or createBarcodeFromProperties, which fills in
 * defaults and parses text values, must run before createImage or paintBarcode. Both read the bc
 * field, and it stays null until then. createImage paints twice: first on a fixed canvas to
 * measure the symbol, then on an image sized to fit it.
 */
package com.peltanor.rdatamatrix;

import com.peltanor.rbarcode.common.IBarcodeGenerator;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Properties;

public class RDataMatrixFacade implements IBarcodeGenerator{

	/**
	 * Holds the symbol built by the latest createBarcode call. Each call replaces it with a new
	 * instance, so no settings carry over between calls.
	 */
	RDataMatrix bc;

	/**
	 * Leaves bc null, so createBarcode must be called before rendering.
	 */
	public RDataMatrixFacade() {

	}

	public RDataMatrixFacade(String code, byte [] codeBinary, boolean processTilde, int moduleSize, int margin, String encoding, String format,  Properties properties) {
		createBarcode(code,codeBinary,processTilde, moduleSize, margin, encoding, format, properties);
	}

	public RDataMatrix getBarcode() {
		return bc;
	}

	public Image createBarcodeImage(String code, byte [] codeBinary, boolean processTilde, int moduleSize, int margin, String encoding, String format, Properties properties) {
		createBarcode(code,codeBinary,processTilde, moduleSize, margin, encoding, format,  properties);

		return createImage();
	}

	public void createBarcode(String code, byte [] codeBinary, boolean processTilde, int moduleSize, int margin, String encoding, String format, Properties properties) {
		bc = new RDataMatrix();

		bc.code = code;
		// A null or empty array is not assigned, which leaves bc.codeBinary at the value a new
		// RDataMatrix starts with.
		if ( codeBinary != null && codeBinary.length > 0) bc.codeBinary = codeBinary;
		bc.processTilde = processTilde;
		bc.dotPixels = moduleSize;
		bc.margin = margin;


		// Encoding

		if (encoding == null) encoding = "";
		// Names are matched case-insensitively, so "c40" selects E_C40. A null or unrecognized
		// name assigns nothing and leaves the encoding a new RDataMatrix starts with.
		if (encoding.toUpperCase().compareTo("ASCII") == 0) {
			bc.encoding = RDataMatrix.E_ASCII;
		}
		if (encoding.toUpperCase().compareTo("C40") == 0) {
			bc.encoding = RDataMatrix.E_C40;
		}
		if (encoding.toUpperCase().compareTo("TEXT") == 0) {
			bc.encoding = RDataMatrix.E_TEXT;
		}
		if (encoding.toUpperCase().compareTo("BASE256") == 0) {
			bc.encoding = RDataMatrix.E_BASE256;
		}
		if (encoding.toUpperCase().compareTo("AUTO") == 0) {
			bc.encoding = RDataMatrix.E_AUTO;
		}

		// Format

		if (format == null) format = "";
		// The value -1 remains when the name matches none of the sizes below. Each name maps to a
		// fixed index: square sizes take 0 to 23 in ascending size and rectangular ones take 24 to
		// 29. For example, "c88x88" gives 18 even though it is tested after C104X104, because at
		// most one test can match.
		bc.preferredFormat = -1;

		if (format.toUpperCase().compareTo("C10X10") == 0) {
			bc.preferredFormat = 0;
		}
		if (format.toUpperCase().compareTo("C12X12") == 0) {
			bc.preferredFormat = 1;
		}
		if (format.toUpperCase().compareTo("C14X14") == 0) {
			bc.preferredFormat = 2;
		}
		if (format.toUpperCase().compareTo("C16X16") == 0) {
			bc.preferredFormat = 3;
		}
		if (format.toUpperCase().compareTo("C18X18") == 0) {
			bc.preferredFormat = 4;
		}
		if (format.toUpperCase().compareTo("C20X20") == 0) {
			bc.preferredFormat = 5;
		}
		if (format.toUpperCase().compareTo("C22X22") == 0) {
			bc.preferredFormat = 6;
		}
		if (format.toUpperCase().compareTo("C24X24") == 0) {
			bc.preferredFormat = 7;
		}
		if (format.toUpperCase().compareTo("C26X26") == 0) {
			bc.preferredFormat = 8;
		}
		if (format.toUpperCase().compareTo("C32X32") == 0) {
			bc.preferredFormat = 9;
		}
		if (format.toUpperCase().compareTo("C36X36") == 0) {
			bc.preferredFormat = 10;
		}
		if (format.toUpperCase().compareTo("C40X40") == 0) {
			bc.preferredFormat = 11;
		}
		if (format.toUpperCase().compareTo("C44X44") == 0) {
			bc.preferredFormat = 12;
		}
		if (format.toUpperCase().compareTo("C48X48") == 0) {
			bc.preferredFormat = 13;
		}
		if (format.toUpperCase().compareTo("C52X52") == 0) {
			bc.preferredFormat = 14;
		}
		if (format.toUpperCase().compareTo("C64X64") == 0) {
			bc.preferredFormat = 15;
		}
		if (format.toUpperCase().compareTo("C72X72") == 0) {
			bc.preferredFormat = 16;
		}
		if (format.toUpperCase().compareTo("C80X80") == 0) {
			bc.preferredFormat = 17;
		}
		if (format.toUpperCase().compareTo("C96X96") == 0) {
			bc.preferredFormat = 19;
		}
		if (format.toUpperCase().compareTo("C104X104") == 0) {
			bc.preferredFormat = 20;
		}
		if (format.toUpperCase().compareTo("C88X88") == 0) {
			bc.preferredFormat = 18;
		}
		if (format.toUpperCase().compareTo("C120X120") == 0) {
			bc.preferredFormat = 21;
		}
		if (format.toUpperCase().compareTo("C132X132") == 0) {
			bc.preferredFormat = 22;
		}
		if (format.toUpperCase().compareTo("C144X144") == 0) {
			bc.preferredFormat = 23;
		}
		if (format.toUpperCase().compareTo("C8X18") == 0) {
			bc.preferredFormat = 24;
		}
		if (format.toUpperCase().compareTo("C8X32") == 0) {
			bc.preferredFormat = 25;
		}
		if (format.toUpperCase().compareTo("C12X26") == 0) {
			bc.preferredFormat = 26;
		}
		if (format.toUpperCase().compareTo("C12X36") == 0) {
			bc.preferredFormat = 27;
		}
		if (format.toUpperCase().compareTo("C16X36") == 0) {
			bc.preferredFormat = 28;
		}
		if (format.toUpperCase().compareTo("C16X48") == 0) {
			bc.preferredFormat = 29;
		}
	}

	@Override
	public Image createImage() {
		// First pass: this 500 by 500 scratch canvas only lets bc lay out the symbol and report
		// the area it painted.
		BufferedImage barImage = new BufferedImage(500,500,BufferedImage.TYPE_INT_RGB);

		Graphics2D barGraphics = barImage.createGraphics();
		bc.setSize(500, 500);
		bc.paint(barGraphics);

		// The sum is truncated to int. For example, a painted width of 48.0 with margin 10 gives
		// an image 58 pixels wide.
		int w = (int)(bc.getPaintedArea().getWidth()+bc.margin);
		int h = (int)(bc.getPaintedArea().getHeight()+bc.margin);

		// Second pass: the symbol is repainted on an image of exactly that size, and this image is
		// what gets returned.
		barImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		bc.setSize(w,h);
		barGraphics = barImage.createGraphics();
		bc.paint(barGraphics);

		return barImage;
	}

	/**
	 * Init the barcode generation with a Properties instance
	 * @param properties
	 */

	@Override
	public void createBarcode(Properties properties) {
		createBarcodeFromProperties( properties);
	}

	protected void createBarcodeFromProperties(Properties properties) {
		// Keys are looked up in upper case, such as "CODE", "MODULESIZE" and "PROCESSTILDE". A
		// missing code becomes the empty string.
		String code = properties.getProperty("code".toUpperCase());
		if (code == null) code = "";
		// The value is cast directly, so a stored value that is not a byte array throws
		// ClassCastException.
		byte [] codeBinary = (byte []) properties.get("codeBinary".toUpperCase());

		String moduleSize = properties.getProperty("moduleSize".toUpperCase());
		// Missing keys get these defaults: module size 3, margin 0, no tilde processing, AUTO
		// encoding and the 16 by 16 square format.
		if (moduleSize == null) moduleSize = "3";

		String processTilde = properties.getProperty("processTilde".toUpperCase());
		if (processTilde == null) processTilde = "false";

		String margin = properties.getProperty("margin".toUpperCase());
		if (margin == null) margin = "0";

		String encoding = properties.getProperty("encoding".toUpperCase());
		if (encoding == null) encoding = "AUTO";

		String format = properties.getProperty("format".toUpperCase());
		if (format == null) format = "C16X16";


		Properties additionalProperties = (Properties) properties.get("additionalProperties");


		// Integer.parseInt throws NumberFormatException for a non-numeric module size or margin.
		// processTilde is true only for "true" in any letter case.
		createBarcode(code, codeBinary, processTilde.equalsIgnoreCase("true"), Integer.parseInt(moduleSize), Integer.parseInt(margin), encoding, format, additionalProperties); 
	}

	@Override
	public void paintBarcode(Graphics g) {
		// Sets reBuild on the existing symbol before drawing it onto the caller's Graphics.
		bc.reBuild = true;
		bc.paint(g);
	}

}
