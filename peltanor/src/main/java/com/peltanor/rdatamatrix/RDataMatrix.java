package com.peltanor.rdatamatrix;

import com.peltanor.rbarcode.BarCode;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.krysalis.barcode4j.impl.datamatrix.DataMatrixErrorCorrection;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixHighLevelEncoder;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixPlacement;
import org.krysalis.barcode4j.impl.datamatrix.DataMatrixSymbolInfo;
import org.krysalis.barcode4j.impl.datamatrix.SymbolShapeHint;

/**
 * DataMatrix (ECC 200) symbol, barType 31. A module is dotPixels pixels and the symbol starts
 * margin pixels inside BarCode's margins.
 */
public class RDataMatrix extends BarCode
{
	public static final int E_ASCII = 0;
	public static final int E_C40 = 1;
	public static final int E_TEXT = 2;
	public static final int E_BASE256 = 3;
	public static final int E_AUTO = 4;
	public static final int E_NONE = 5;

	// Encode again on the next paint; paint clears it.
	public boolean reBuild = false;
	// ~dNNN stands for the character whose decimal code is NNN.
	public boolean processTilde = false;
	public int dotPixels = 3;
	public int margin = 0;
	public int encoding = E_AUTO;
	// -1 is the smallest symbol that holds the data; 0 to 23 the squares 10x10 to 144x144, 24 to 29 the rectangles 8x18 to 16x48.
	public int preferredFormat = -1;

	boolean[][] modules = null;

	public RDataMatrix()
	{
		barType = 31;
		// margin is the quiet zone, so that the facade's image has it on every side.
		leftMarginCM = 0;
		topMarginCM = 0;
	}

	public void paint(Graphics g)
	{
		if (reBuild || modules == null)
		{
			modules = encode();
			reBuild = false;
		}
		paintModules(g, modules, dotPixels, dotPixels, margin);
	}

	boolean[][] encode()
	{
		String data = data();
		if (processTilde)
			data = Pattern.compile("~d(\\d{3})").matcher(data).replaceAll(m -> Matcher.quoteReplacement("" + (char) Integer.parseInt(m.group(1))));

		// The preferred format is the smallest size allowed; squares stay square.
		DataMatrixSymbolInfo format = null;
		int index = preferredFormat;
		for (int rectangular = 0; rectangular < 2; rectangular++)
			for (DataMatrixSymbolInfo symbol : DataMatrixSymbolInfo.PROD_SYMBOLS)
				if (symbol.rectangular == (rectangular == 1) && index-- == 0) format = symbol;
		Dimension minSize = format == null ? null : new Dimension(format.getSymbolWidth(), format.getSymbolHeight());
		SymbolShapeHint shape = format != null && !format.rectangular ? SymbolShapeHint.FORCE_SQUARE : SymbolShapeHint.FORCE_NONE;

		StringBuffer cw = new StringBuffer();
		if (encoding == E_AUTO)
		{
			try {
				cw.append(DataMatrixHighLevelEncoder.encodeHighLevel(data, shape, minSize, null));
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
		}
		else if (encoding == E_C40 || encoding == E_TEXT)
		{
			cw.append((char) (encoding == E_C40 ? 230 : 239));
			StringBuffer values = new StringBuffer();
			int done = 0, doneValues = 0;
			for (int i = 0; i < data.length(); i++)
			{
				c40Values(data.charAt(i), encoding == E_TEXT, values);
				if (values.length() % 3 == 0)
				{
					done = i + 1;
					doneValues = values.length();
				}
			}
			for (int i = 0; i < doneValues; i += 3)
			{
				int v = 1600 * values.charAt(i) + 40 * values.charAt(i + 1) + values.charAt(i + 2) + 1;
				cw.append((char) (v / 256)).append((char) (v % 256));
			}
			// Unlatch; the characters that fill no last triplet follow in ASCII.
			cw.append((char) 254);
			ascii(data.substring(done), cw);
		}
		else if (encoding == E_BASE256)
		{
			cw.append((char) 231);
			int n = data.length();
			if (n > 249) cw.append((char) (249 + n / 250)).append((char) (n % 250));
			else cw.append((char) n);
			cw.append(data);
			for (int i = 1; i < cw.length(); i++)
			{
				int v = cw.charAt(i) + (149 * (i + 1)) % 255 + 1;
				cw.setCharAt(i, (char) (v <= 255 ? v : v - 256));
			}
		}
		else ascii(data, cw);

		DataMatrixSymbolInfo symbol = DataMatrixSymbolInfo.lookup(cw.length(), shape, minSize, null, true);
		if (cw.length() < symbol.dataCapacity) cw.append((char) 129);
		while (cw.length() < symbol.dataCapacity)
		{
			int v = 129 + (149 * (cw.length() + 1)) % 253 + 1;
			cw.append((char) (v <= 254 ? v : v - 254));
		}

		final int width = symbol.getSymbolDataWidth();
		// 0 not placed yet, 1 dark, 2 light
		final byte[] bits = new byte[width * symbol.getSymbolDataHeight()];
		new DataMatrixPlacement(DataMatrixErrorCorrection.encodeECC200(cw.toString(), symbol), width, symbol.getSymbolDataHeight()) {
			protected void setBit(int col, int row, boolean bit) {
				bits[row * width + col] = (byte) (bit ? 1 : 2);
			}

			protected boolean getBit(int col, int row) {
				return bits[row * width + col] == 1;
			}

			protected boolean hasBit(int col, int row) {
				return bits[row * width + col] != 0;
			}
		}.place();

		// Each data region gets its solid finder on the left and bottom and its clock on the top and right.
		int mw = symbol.matrixWidth, mh = symbol.matrixHeight;
		boolean[][] grid = new boolean[symbol.getSymbolHeight()][symbol.getSymbolWidth()];
		for (int y = 0; y < grid.length; y++)
		{
			for (int x = 0; x < grid[y].length; x++)
			{
				int ry = y % (mh + 2), rx = x % (mw + 2);
				if (ry == mh + 1 || rx == 0) grid[y][x] = true;
				else if (ry == 0) grid[y][x] = rx % 2 == 0;
				else if (rx == mw + 1) grid[y][x] = ry % 2 == 1;
				else grid[y][x] = bits[(y / (mh + 2) * mh + ry - 1) * width + x / (mw + 2) * mw + rx - 1] == 1;
			}
		}
		return grid;
	}

	// ASCII encodation: digit pairs as one codeword, upper shift for characters above 127.
	static void ascii(String s, StringBuffer cw)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c >= '0' && c <= '9' && i + 1 < s.length() && s.charAt(i + 1) >= '0' && s.charAt(i + 1) <= '9')
				cw.append((char) (130 + (c - '0') * 10 + s.charAt(++i) - '0'));
			else if (c > 127) cw.append((char) 235).append((char) (c - 127));
			else cw.append((char) (c + 1));
		}
	}

	// The C40 or Text values of one character: the basic set, else a shift set.
	static void c40Values(int c, boolean text, StringBuffer values)
	{
		if (c > 127)
		{
			values.append((char) 1).append((char) 30);
			c -= 128;
		}
		if (c == ' ') values.append((char) 3);
		else if (c >= '0' && c <= '9') values.append((char) (c - 44));
		else if (c >= 'A' && c <= 'Z') values.append(text ? "\2" + (char) (c - 64) : "" + (char) (c - 51));
		else if (c >= 'a' && c <= 'z') values.append(text ? "" + (char) (c - 83) : "\2" + (char) (c - 96));
		else if (c < 32) values.append((char) 0).append((char) c);
		else if (c <= 47) values.append((char) 1).append((char) (c - 33));
		else if (c <= 64) values.append((char) 1).append((char) (c - 43));
		else if (c <= 95) values.append((char) 1).append((char) (c - 69));
		else values.append((char) 2).append((char) (c - 96));
	}
}
