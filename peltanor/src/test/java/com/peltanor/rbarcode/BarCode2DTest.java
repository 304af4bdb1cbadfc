/*
 * Tests PDF417 through BarCode2DFacade.createBarcodeImage, decoding each image with Decoder. The
 * tests cover each compaction, codeBinary, ECI charsets, Macro PDF417 segment metadata and the
 * error for data that do not fit. image fixes every other argument, so the cases differ only in
 * data, compaction, ECI and extra properties.
 */
package com.peltanor.rbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Image;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.PDF417ResultMetadata;

public class BarCode2DTest
{
	static Image image(String code, byte[] codeBinary, String compaction, int eci, Properties properties)
	{
		return new BarCode2DFacade().createBarcodeImage(code, codeBinary, 3, 30, 6, 2, compaction, 2, 6, 10, eci, properties);
	}

	@Test
	public void eachCompactionDecodesToItsData() throws Exception
	{
		// Each case pairs a compaction name with the text it must decode back to.
		String[][] cases = { { "BINARY", "Hello, World! 123" }, { "TEXT", "Text: mixed CASE, digits 0123456789 & punctuation?!" },
			// 45 digits: a full group of 44 and a lone last digit.
			{ "NUMERIC", "012345678901234567890123456789012345678901234" },
			// Characters that TEXT or NUMERIC cannot hold go through byte compaction.
			{ "TEXT", "caf\u00e9" }, { "NUMERIC", "12a" } };
		for (String[] c : cases)
		{
			// -1 is the ECI value that BarCode2D's eciMode treats as no ECI.
			Result result = Decoder.decode(image(c[1], null, c[0], -1, null));
			assertEquals(BarcodeFormat.PDF_417, result.getBarcodeFormat());
			// The compaction name is the assertion message, so a failure shows which case broke.
			assertEquals(c[0], c[1], result.getText());
		}
	}

	@Test
	public void codeBinaryAndEciDecode() throws Exception
	{
		// These bytes include control values and 0xe9. codeBinary wins over code whenever it holds
		// bytes, as BarCode.data shows, so "ignored" is never encoded.
		byte[] bytes = { 'B', 'i', 'n', 0, 1, 2, (byte) 0xe9, '!' };
		// Each byte decodes to the char of the same value, hence ISO-8859-1 on the expected side.
		assertEquals(new String(bytes, StandardCharsets.ISO_8859_1), Decoder.decode(image("ignored", bytes, "BINARY", -1, null)).getText());
		// This text mixes accented Latin letters with Cyrillic, so it needs the charset that
		// ECIModes gives for ECI 26, not ISO-8859-1.
		String text = "\u017elu\u0165ou\u010dk\u00fd k\u016f\u0148 \u0444\u044b\u0432";
		assertEquals(text, Decoder.decode(image(text, null, "TEXT", 26, null)).getText());
		Properties properties = new Properties();
		properties.setProperty("ECIMode", "22");
		// The ECI number comes only from the extra properties here, while -1 is passed as the
		// argument.
		assertEquals("\u0444\u044b\u0432", Decoder.decode(image("\u0444\u044b\u0432", null, "BINARY", -1, properties)).getText());
	}

	@Test
	public void macroSegmentsJoinToTheData() throws Exception
	{
		// The text is 66 characters long, so the split rule of BarCode2D.prepareMacroPDF gives
		// three parts of 22. Joined in segment order, the parts must give back the data.
		String data = "Macro PDF417 splits this text into three segments of equal length.";
		StringBuilder joined = new StringBuilder();
		for (int segment = 0; segment < 3; segment++)
		{
			Properties properties = new Properties();
			properties.setProperty("PDFMacroFileId", "AB");
			properties.setProperty("PDFMacroSegmentCount", "3");
			properties.setProperty("PDFMacroSegment", "" + segment);
			properties.setProperty("PDFMacroFileName", "report.txt");
			Result result = Decoder.decode(image(data, null, "TEXT", -1, properties));
			PDF417ResultMetadata macro = (PDF417ResultMetadata) result.getResultMetadata().get(ResultMetadataType.PDF417_EXTRA_METADATA);
			assertEquals(segment, macro.getSegmentIndex());
			assertEquals("065066", macro.getFileId());
			assertEquals(3, macro.getSegmentCount());
			assertEquals("report.txt", macro.getFileName());
			// Only the last segment may report isLastSegment, and no PDFMacroLastSegment is set
			// here.
			assertEquals(segment == 2, macro.isLastSegment());
			joined.append(result.getText());
		}
		assertEquals(data, joined.toString());
	}

	@Test
	public void macroFieldsWithoutAutoSplit() throws Exception
	{
		Properties properties = new Properties();
		properties.setProperty("PDFMacroFileId", "Z");
		// With PDFMacroAuto false, the whole code goes into one symbol, so segment 4 holds all of
		// it even though no segment count is set.
		properties.setProperty("PDFMacroAuto", "false");
		properties.setProperty("PDFMacroSegment", "4");
		properties.setProperty("PDFMacroLastSegment", "true");
		// The timestamp and file size are written as numeric optional fields, the sender and
		// addressee as text fields.
		properties.setProperty("PDFMacroTimeStamp", "1700000000");
		properties.setProperty("PDFMacroSender", "Sender");
		properties.setProperty("PDFMacroAddresse", "Addressee");
		properties.setProperty("PDFMacroFileSize", "1234");
		Result result = Decoder.decode(image("whole segment", null, "BINARY", -1, properties));
		PDF417ResultMetadata macro = (PDF417ResultMetadata) result.getResultMetadata().get(ResultMetadataType.PDF417_EXTRA_METADATA);
		assertEquals("whole segment", result.getText());
		assertEquals(4, macro.getSegmentIndex());
		assertEquals(1700000000L, macro.getTimestamp());
		assertEquals("Sender", macro.getSender());
		assertEquals("Addressee", macro.getAddressee());
		assertEquals(1234L, macro.getFileSize());
		assertTrue(macro.isLastSegment());
	}

	@Test
	public void tooMuchDataThrows()
	{
		try {
			// 400 bytes cannot fit in the small symbol that these arguments ask for.
			// BarCode2D.codewords throws IllegalArgumentException, whose message contains "do not
			// fit".
			new BarCode2DFacade().createBarcodeImage("x".repeat(400), null, 3, 5, 5, 2, "BINARY", 1, 2, 0, null);
			fail("no exception");
		} catch (IllegalArgumentException e) {
			// The message is also the assertion message, so any other error text shows on failure.
			assertTrue(e.getMessage(), e.getMessage().contains("do not fit"));
		}
	}
}
