/*
 * Checks the generator factory and the PNG and SVG exporters. The shared dataMatrix helper gets
 * the Data Matrix generator from the factory, builds one symbol from string properties and hands
 * its BarCode to each exporter. Each output is then verified either by decoding it back with ZXing
 * or by matching exact SVG text.
 */
package com.peltanor.rbarcode.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.peltanor.rbarcode.BarCode;
import com.peltanor.rbarcode.BarCode2DFacade;
import com.peltanor.rbarcode.Decoder;
import com.peltanor.rdatamatrix.RDataMatrixFacade;

public class LibraryTest
{
	@Test
	public void factoryMakesGeneratorsByTypeName()
	{
		assertTrue(BarcodeGeneratorFactory.getGenerator("PDF417") instanceof BarCode2DFacade);
		assertTrue(BarcodeGeneratorFactory.getGenerator("datamatrix") instanceof RDataMatrixFacade);
		// Types whose classes are not installed give null.
		assertNull(BarcodeGeneratorFactory.getGenerator("qrcode"));
	}

	/**
	 * Builds the symbol in the same order every caller here follows: createBarcode with the
	 * properties, then createImage, and only then getBarcode. A MARGIN of 6 gives the 6 pixel
	 * borders that the SVG test measures.
	 */
	static BarCode dataMatrix()
	{
		RDataMatrixFacade generator = (RDataMatrixFacade) BarcodeGeneratorFactory.getGenerator("datamatrix");
		Properties properties = new Properties();
		properties.setProperty("CODE", "exported");
		properties.setProperty("MARGIN", "6");
		generator.createBarcode(properties);
		generator.createImage();
		return generator.getBarcode();
	}

	@Test
	public void imageEncoderWritesADecodableImage() throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		new BarcodeImageEncoder().export("png", png, dataMatrix());
		// The PNG bytes are read back through ImageIO, so this checks the whole export, not just
		// the in-memory image.
		assertEquals("exported", Decoder.decode(ImageIO.read(new ByteArrayInputStream(png.toByteArray()))).getText());
	}

	@Test
	public void svgEncoderWritesTheSymbolsSizeAndModules() throws Exception
	{
		ByteArrayOutputStream svg = new ByteArrayOutputStream();
		BarCode barcode = dataMatrix();
		new BarcodeSVGEncoder().export(svg, barcode);
		String text = svg.toString("UTF-8");
		// Format C16X16 with module 3 and margin 6: 6 + 48 + 6 pixels.
		assertEquals(60, barcode.getWidth());
		// Passing the SVG text as the assertion message shows the whole document when the check
		// fails.
		assertTrue(text, text.contains("<svg") && text.contains("width=\"60\"") && text.contains("height=\"60\""));
		// The finder's bottom edge, 16 modules wide at the symbol's last row.
		assertTrue(text, text.contains("M6 51 L54 51 L54 54 L6 54 L6 51 Z"));

		// To a file path: the same SVG, and the file is closed once written.
		File file = File.createTempFile("barcode", ".svg");
		// The temp file is deleted when the JVM exits, not at the end of this test.
		file.deleteOnExit();
		new BarcodeSVGEncoder().export(file.getPath(), barcode);
		// Exporting to a path must write exactly the bytes produced by exporting to a stream.
		assertArrayEquals(svg.toByteArray(), Files.readAllBytes(file.toPath()));
		// On Linux, /proc/self/fd lists this process's open descriptors. If none of them resolves
		// to the temp file, export closed it after writing.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
	}
}
