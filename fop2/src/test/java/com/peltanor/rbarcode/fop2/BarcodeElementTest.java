/*
 * Renders the example FO page to PNG through FOP and reads each barcode back with ZXing, then
 * checks BarcodeElement's base64 decoding against known bytes. The page test depends on the
 * working directory, because both the FOP base URI and the FO path are relative.
 */
package com.peltanor.rbarcode.fop2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.junit.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class BarcodeElementTest
{
	/**
	 * Uses the hybrid binarizer over the image's luminance. TRY_HARDER makes the reader search
	 * longer, so a symbol that is small against its region still reads. The call throws
	 * NotFoundException when no barcode is found.
	 */
	static Result decode(BufferedImage image) throws Exception
	{
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
		return new MultiFormatReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
	}

	@Test
	public void fopDrawsTheExampleBarcodes() throws Exception
	{
		// FOP finds the extension through META-INF/services, as on its own command line.
		FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
		// The base URI is the working directory, so relative paths in the FO resolve from where
		// the test runs.
		FOUserAgent agent = fopFactory.newFOUserAgent();
		// The page's pixel size follows from this resolution, and so do the h / 5 cuts below.
		agent.setTargetResolution(150);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An identity transformer feeds the FO file's SAX events into FOP's handler, and the PNG
		// bytes collect in memory.
		TransformerFactory.newInstance().newTransformer().transform(new StreamSource(new File("../examples/barcode.fo")),
			new SAXResult(fopFactory.newFop(MimeConstants.MIME_PNG, agent, png).getDefaultHandler()));
		BufferedImage page = ImageIO.read(new ByteArrayInputStream(png.toByteArray()));

		// The PDF417 in the page's first fifth, the DataMatrix in the left half of the second.
		int w = page.getWidth(), h = page.getHeight();
		assertEquals("Grüße aus dem FOP-Beispiel", decode(page.getSubimage(0, 0, w, h / 5)).getText());
		// Region x 0 to w/2, y h/5 to 2h/5, so only the left half of the page's second fifth is
		// searched.
		assertEquals("PDF417 and DataMatrix from an FO page", decode(page.getSubimage(0, h / 5, w / 2, h / 5)).getText());
	}

	@Test
	public void decodeB64() throws Exception
	{
		// The element is built with a null parent, so decodeB64 must not touch the FO tree.
		BarcodeElement element = new BarcodeElement(null);
		// The space and CRLF inside the input must be skipped for the bytes to match.
		assertArrayEquals("Hello, FOP!".getBytes(StandardCharsets.US_ASCII), element.decodeB64("SGVs bG8s\r\nIEZPUCE="));
		// Bytes above 127 come back as signed bytes, with 0xff as -1, and the == padding adds no
		// bytes.
		assertArrayEquals(new byte[] { 0, (byte) 0xff, 0x10, 'A' }, element.decodeB64("AP8QQQ=="));
	}
}
