package com.peltanor.rbarcode;

import com.peltanor.rbarcode.common.ECIModes;

import java.awt.Graphics;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.krysalis.barcode4j.impl.pdf417.PDF417Constants;
import org.krysalis.barcode4j.impl.pdf417.PDF417ErrorCorrection;
import org.krysalis.barcode4j.impl.pdf417.PDF417HighLevelEncoder;

/**
 * PDF417 symbol (barType 30), with ECI and Macro PDF417. PDFMode is the compaction: 0 BINARY,
 * 1 TEXT, 2 NUMERIC.
 */
public class BarCode2D extends BarCode
{
	public int PDFRows = 3;
	public int PDFMaxRows = 30;
	public int PDFColumns = 10;
	public int PDFECLevel = 0;
	public int PDFMode = 0;
	// Below 0: no ECI. Else the ECI number, whose charset ECIModes gives.
	public int eciMode = -1;

	// Macro PDF417 is on when the file id holds values.
	public int[] PDFMacroFileId = null;
	public int PDFMacroSegment = 0;
	public int PDFMacroSegmentCount = 0;
	public boolean PDFMacroLastSegment = false;
	public String PDFMacroFileName = "";
	public int PDFMacroFileSize = 0;
	public String PDFMacroTimeStamp = "";
	public String PDFMacroSender = "";
	public String PDFMacroAddresse = "";

	// The data split by prepareMacroPDF, or null to encode all of it.
	String[] macroParts = null;

	public BarCode2D()
	{
		barType = 30;
	}

	/**
	 * Drops the parts, so that all the data are encoded again.
	 */
	public void resetMacroPDF()
	{
		macroParts = null;
		PDFMacroSegment = 0;
	}

	/**
	 * Splits the data into PDFMacroSegmentCount parts of equal length, the last taking the rest;
	 * from then on paint encodes the part at PDFMacroSegment.
	 */
	public void prepareMacroPDF()
	{
		String data = data();
		int count = Math.max(1, PDFMacroSegmentCount);
		int length = data.length() / count;
		macroParts = new String[count];
		for (int i = 0; i < count; i++)
			macroParts[i] = data.substring(i * length, i == count - 1 ? data.length() : (i + 1) * length);
		PDFMacroSegment = 0;
	}

	public void paint(Graphics g)
	{
		int cols = Math.max(1, Math.min(30, PDFColumns));
		String codewords = codewords(cols);
		int rows = codewords.length() / cols;
		boolean[][] modules = new boolean[rows][17 * (cols + 4) + 1];
		for (int y = 0; y < rows; y++)
		{
			int cluster = y % 3, base = 30 * (y / 3);
			int[] indicators = { base + (rows - 1) / 3, base + PDFECLevel * 3 + (rows - 1) % 3, base + cols - 1 };
			int pos = put(modules[y], 0, PDF417Constants.START_PATTERN, 17);
			pos = put(modules[y], pos, PDF417Constants.CODEWORD_TABLE[cluster][indicators[cluster]], 17);
			for (int x = 0; x < cols; x++)
				pos = put(modules[y], pos, PDF417Constants.CODEWORD_TABLE[cluster][codewords.charAt(y * cols + x)], 17);
			pos = put(modules[y], pos, PDF417Constants.CODEWORD_TABLE[cluster][indicators[(cluster + 2) % 3]], 17);
			put(modules[y], pos, PDF417Constants.STOP_PATTERN, 18);
		}
		paintModules(g, modules, modulePixels(X), modulePixels(barHeightCM), 0);
	}

	// Writes the len bits of pattern, highest first; returns the next position.
	static int put(boolean[] row, int pos, int pattern, int len)
	{
		for (int i = len - 1; i >= 0; i--) row[pos++] = ((pattern >> i) & 1) == 1;
		return pos;
	}

	/**
	 * Length descriptor, data, pad codewords, Macro PDF417 control block and error correction,
	 * rows x cols codewords in all.
	 */
	String codewords(int cols)
	{
		String part = macroParts == null ? data() : macroParts[PDFMacroSegment];
		// Text takes the ECI's charset; codeBinary stays as it is.
		Charset charset = StandardCharsets.ISO_8859_1;
		if (eciMode >= 0 && (codeBinary == null || codeBinary.length == 0)) charset = Charset.forName((String) ECIModes.enc.get("" + eciMode));
		byte[] bytes = part.getBytes(charset);
		StringBuffer data = new StringBuffer();
		if (eciMode >= 0) data.append((char) PDF417Constants.ECI_CHARSET).append((char) eciMode);

		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		if (PDFMode == 1 && text.length() > 0 && text.matches("[\\t\\n\\r\\x20-\\x7e]*"))
			PDF417HighLevelEncoder.encodeText(text, 0, text.length(), data, PDF417Constants.SUBMODE_ALPHA);
		else if (PDFMode == 2 && text.length() > 0 && text.matches("[0-9]*"))
		{
			data.append((char) PDF417Constants.LATCH_TO_NUMERIC);
			numeric(text, data);
		}
		else PDF417HighLevelEncoder.encodeBinary(text, bytes, 0, bytes.length, PDF417Constants.BYTE_COMPACTION, data);

		StringBuffer macro = new StringBuffer();
		if (PDFMacroFileId != null && PDFMacroFileId.length > 0)
		{
			macro.append((char) PDF417Constants.MACRO_PDF_CONTROL_BLOCK_START);
			PDF417HighLevelEncoder.encodeNumeric(String.format("%05d", PDFMacroSegment), 0, 5, macro);
			for (int i = 0; i < PDFMacroFileId.length; i++) macro.append((char) PDFMacroFileId[i]);
			macroText(0, PDFMacroFileName, macro);
			if (PDFMacroSegmentCount > 0) macroNumeric(1, "" + PDFMacroSegmentCount, macro);
			if (PDFMacroTimeStamp != null && PDFMacroTimeStamp.length() > 0) macroNumeric(2, PDFMacroTimeStamp, macro);
			macroText(3, PDFMacroSender, macro);
			macroText(4, PDFMacroAddresse, macro);
			if (PDFMacroFileSize > 0) macroNumeric(5, "" + PDFMacroFileSize, macro);
			if (PDFMacroLastSegment) macro.append((char) PDF417Constants.MACRO_PDF_TERMINATOR);
		}

		int ec = PDF417ErrorCorrection.getErrorCorrectionCodewordCount(PDFECLevel);
		int used = 1 + data.length() + macro.length();
		int needed = (used + ec + cols - 1) / cols;
		int rows = Math.min(90, Math.max(Math.max(3, PDFRows), needed));
		if (needed > Math.min(90, PDFMaxRows) || rows * cols - ec > 928)
			throw new IllegalArgumentException("PDF417: " + used + " data codewords and " + ec
				+ " error correction codewords do not fit in " + cols + " columns and " + PDFMaxRows + " rows");

		// Pad codewords go before the control block, which must end the data for readers.
		while (used++ < rows * cols - ec) data.append((char) PDF417Constants.PAD);
		String all = (char) (rows * cols - ec) + data.toString() + macro;
		return all + PDF417ErrorCorrection.generateErrorCorrection(all, PDFECLevel);
	}

	// encodeNumeric drops a lone last digit, so that one is written here.
	static void numeric(String digits, StringBuffer sb)
	{
		for (int i = 0; i < digits.length(); i += 44)
		{
			int n = Math.min(44, digits.length() - i);
			if (n == 1) sb.append((char) (10 + digits.charAt(i) - '0'));
			else PDF417HighLevelEncoder.encodeNumeric(digits, i, n, sb);
		}
	}

	static void macroNumeric(int field, String digits, StringBuffer sb)
	{
		sb.append((char) PDF417Constants.MACRO_PDF_OPTIONAL_FIELD_START).append((char) field);
		numeric(digits, sb);
	}

	static void macroText(int field, String text, StringBuffer sb)
	{
		if (text == null || text.length() == 0) return;
		sb.append((char) PDF417Constants.MACRO_PDF_OPTIONAL_FIELD_START).append((char) field);
		PDF417HighLevelEncoder.encodeText(text, 0, text.length(), sb, PDF417Constants.SUBMODE_ALPHA);
	}
}
