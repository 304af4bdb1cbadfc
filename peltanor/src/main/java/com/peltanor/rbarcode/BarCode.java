package com.peltanor.rbarcode;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.nio.charset.StandardCharsets;

/**
 * Base of the barcode components. Sizes in CM are centimetres, turned into pixels with
 * resolution (pixels per centimetre); the facades set resolution to 1 to give them in pixels.
 */
public class BarCode extends Canvas
{
	public int barType = 0;
	public String code = "";
	public byte[] codeBinary = null;
	// About 96 dpi, with 2 pixel modules and 6 pixel PDF417 rows.
	public int resolution = 38;
	public double X = 0.05;
	public double barHeightCM = 0.15;
	public double leftMarginCM = 0.5;
	public double topMarginCM = 0.5;
	public Color backColor = Color.white;
	public Color barColor = Color.black;
	// Clockwise turn: 0, 90, 180 or 270.
	public int rotate = 0;

	Dimension paintedArea = new Dimension(0, 0);

	/**
	 * Width and height from the top-left corner to the far edges of the last paint, margins included.
	 */
	public Dimension getPaintedArea()
	{
		return paintedArea;
	}

	/**
	 * The data to encode: codeBinary as characters 0 to 255 when it holds bytes, else code.
	 */
	protected String data()
	{
		if (codeBinary != null && codeBinary.length > 0) return new String(codeBinary, StandardCharsets.ISO_8859_1);
		return code == null ? "" : code;
	}

	/**
	 * Centimetres in whole pixels, at least 1 as a module is.
	 */
	protected int modulePixels(double cm)
	{
		return Math.max(1, (int) Math.round(cm * resolution));
	}

	/**
	 * Fills the component with backColor and draws modules[row][column] (true is dark) in barColor,
	 * each moduleWidth x moduleHeight pixels, quietZone pixels inside the margins, turned by rotate.
	 */
	protected void paintModules(Graphics g, boolean[][] modules, int moduleWidth, int moduleHeight, int quietZone)
	{
		g.setColor(backColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(barColor);

		int left = (int) Math.round(leftMarginCM * resolution) + quietZone;
		int top = (int) Math.round(topMarginCM * resolution) + quietZone;
		int W = modules.length == 0 ? 0 : modules[0].length * moduleWidth;
		int H = modules.length * moduleHeight;
		boolean turned = rotate == 90 || rotate == 270;
		// One shape for all modules, so that scaled drawings show no seams between rows.
		GeneralPath shape = new GeneralPath();

		for (int r = 0; r < modules.length; r++)
		{
			for (int c = 0; c < modules[r].length; c++)
			{
				if (!modules[r][c]) continue;
				// One rectangle for each run of dark modules in the row.
				int n = 1;
				while (c + n < modules[r].length && modules[r][c + n]) n++;
				int x = c * moduleWidth, y = r * moduleHeight, w = n * moduleWidth, h = moduleHeight;
				if (rotate == 90) shape.append(new Rectangle(left + H - y - h, top + x, h, w), false);
				else if (rotate == 180) shape.append(new Rectangle(left + W - x - w, top + H - y - h, w, h), false);
				else if (rotate == 270) shape.append(new Rectangle(left + y, top + W - x - w, h, w), false);
				else shape.append(new Rectangle(left + x, top + y, w, h), false);
				c += n - 1;
			}
		}
		((Graphics2D) g).fill(shape);
		paintedArea = new Dimension(left + (turned ? H : W), top + (turned ? W : H));
	}
}
