/*
 * Round-trips Data Matrix symbols through ZXing. Every encodation, binary properties, tilde
 * escapes, the preferred format and the Swing bean are each checked by decoding what the facade or
 * bean produces. The module counts are worked out from image sizes by removing the margin and
 * dividing by the module size.
 */
package com.peltanor.rdatamatrix;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.peltanor.rbarcode.Decoder;

public class RDataMatrixTest
{
	/**
	 * Mixes cases, digits, punctuation, a tilde and two non-ASCII letters, so each encodation
	 * meets characters outside its own set.
	 */
	static final String DATA = "DataMatrix 2026, text & C40: abc XYZ {~} \u00e9\u00fc 0123456789";

	@Test
	public void eachEncodationDecodesToItsData() throws Exception
	{
		// Five encodations times four codes gives twenty symbols, and each must decode to its
		// input.
		for (String encoding : new String[] { "ASCII", "C40", "TEXT", "BASE256", "AUTO" })
		{
			// C40 and Text leave one or two characters for ASCII after the unlatch.
			for (String code : new String[] { DATA, "AB", "ABCD", "x" })
			{
				Result result = Decoder.decode(new RDataMatrixFacade().createBarcodeImage(code, null, false, 4, 8, encoding, null, null));
				assertEquals(BarcodeFormat.DATA_MATRIX, result.getBarcodeFormat());
				// The encodation name is the failure message, so a failing case names its scheme.
				assertEquals(encoding, code, result.getText());
			}
		}
	}

	@Test
	public void propertiesBinaryAndTilde() throws Exception
	{
		Properties properties = new Properties();
		// put is used because setProperty takes only strings. The bytes include 0 and 0xff, and
		// decoding maps them one byte per character via ISO-8859-1.
		properties.put("CODEBINARY", new byte[] { 'b', 0, 1, (byte) 0xff, 'z' });
		properties.setProperty("MARGIN", "8");
		properties.setProperty("ENCODING", "BASE256");
		RDataMatrixFacade facade = new RDataMatrixFacade();
		facade.createBarcode(properties);
		assertEquals(new String(new byte[] { 'b', 0, 1, (byte) 0xff, 'z' }, StandardCharsets.ISO_8859_1), Decoder.decode(facade.createImage()).getText());

		// With the flag true, ~d065 becomes A and ~d066 becomes B. The ~d1x in between has no
		// three digits, so it is kept as written.
		assertEquals("A~d1xB", Decoder.decode(new RDataMatrixFacade().createBarcodeImage("~d065~d1x~d066", null, true, 4, 8, "AUTO", null, null)).getText());
		// With the flag false, the same escape is left as literal text.
		assertEquals("~d065", Decoder.decode(new RDataMatrixFacade().createBarcodeImage("~d065", null, false, 4, 8, "AUTO", null, null)).getText());
	}

	// Modules across and down, from a facade image with module 2 and margin 4.
	static int[] modules(String code, String format)
	{
		Image image = new RDataMatrixFacade().createBarcodeImage(code, null, false, 2, 4, "ASCII", format, null);
		// For example, 16 modules take 16 × 2 + 8 = 40 pixels, and (40 − 8) / 2 gives back 16.
		return new int[] { (image.getWidth(null) - 8) / 2, (image.getHeight(null) - 8) / 2 };
	}

	@Test
	public void preferredFormatSetsTheSize()
	{
		assertEquals("16x16", modules("1", "C16X16")[0] + "x" + modules("1", "C16X16")[1]);
		// For the C8X32 format, the symbol measures 32 modules across and 8 down.
		assertEquals("32x8", modules("1", "C8X32")[0] + "x" + modules("1", "C8X32")[1]);
		// Too small for 40 letters: the smallest larger square that holds them.
		assertEquals("26x26", modules("A".repeat(40), "C10X10")[0] + "x" + modules("A".repeat(40), "C10X10")[1]);
		// With no preferred format, two digits fit the smallest square, 10x10.
		assertEquals("10x10", modules("12", null)[0] + "x" + modules("12", null)[1]);
	}

	@Test
	public void beanPaintsWhatItsPropertiesSay() throws Exception
	{
		RDataMatrixBean bean = new RDataMatrixBean();
		bean.setCode("Bean 42");
		bean.setDotPixels(5);
		bean.setMargin(10);
		bean.setencoding("C40");
		bean.setpreferredFormat("C12X26");
		bean.setBackColor(Color.yellow);
		bean.setBarColor(Color.blue);
		bean.setRotate(90);
		// At 80 by 150 pixels the image is larger than the 70 by 140 painted area, so the corner
		// at (79, 149) shows only background.
		BufferedImage image = new BufferedImage(80, 150, BufferedImage.TYPE_INT_RGB);
		bean.setSize(80, 150);
		Graphics g = image.createGraphics();
		bean.paint(g);
		// Turned clockwise: 12 modules across, 26 down, after the 10 pixel margin.
		assertEquals(10 + 12 * 5, bean.getPaintedArea().width);
		assertEquals(10 + 26 * 5, bean.getPaintedArea().height);
		assertEquals(Color.yellow.getRGB(), image.getRGB(79, 149));
		// The pixel at (69, 10) is the last column of the symbol's first row, just inside the
		// margin, and must be the bar colour.
		assertEquals(Color.blue.getRGB(), image.getRGB(10 + 12 * 5 - 1, 10));
		assertEquals("Bean 42", Decoder.decode(image).getText());

		bean.setCode("changed");
		bean.setRebuild(true);
		bean.paint(g);
		// The second paint, after setCode and setRebuild, draws over the same image and must now
		// decode to the new text.
		assertEquals("changed", Decoder.decode(image).getText());
	}
}
