package com.peltanor.rbarcode;

import java.applet.Applet;
import java.awt.BorderLayout;

/**
 * Base of the barcode applets: shows BC, which subclasses set before super.init(), and takes the
 * page's parameters.
 */
public class BCApplet extends Applet
{
	public BarCode BC;

	// The common parameters, then those of BCApplet2D and BCAppletDM.
	static final String[] PARAMETERS = { "CODE", "X", "BAR_HEIGHT", "LEFT_MARGIN", "TOP_MARGIN", "RESOLUTION", "ROTATE",
		"PDFMacroFileId", "PDFMacroSegment", "PDFMacroSegmentCount", "PDFMacroLastSegment",
		"PDF_ROWS", "PDF_MAXROWS", "PDF_COLUMNS", "PDF_ECLEVEL", "PDF_COMPACTION",
		"DM_DOT_PIXELS", "DM_TILDE", "DM_MARGIN_PIXELS", "DM_ENCODING", "DM_FORMAT" };

	public void init()
	{
		setLayout(new BorderLayout());
		add(BC, BorderLayout.CENTER);
		for (int i = 0; i < PARAMETERS.length; i++)
		{
			String value = getParameter(PARAMETERS[i]);
			if (value != null) setParameter(PARAMETERS[i], value);
		}
		refresh();
	}

	/**
	 * Public, so that a page's script can change the barcode while the applet runs, then call refresh().
	 */
	public void setParameter(String name, String value)
	{
		if (name.compareTo("CODE") == 0) BC.code = value;
		if (name.compareTo("X") == 0) BC.X = Double.parseDouble(value);
		if (name.compareTo("BAR_HEIGHT") == 0) BC.barHeightCM = Double.parseDouble(value);
		if (name.compareTo("LEFT_MARGIN") == 0) BC.leftMarginCM = Double.parseDouble(value);
		if (name.compareTo("TOP_MARGIN") == 0) BC.topMarginCM = Double.parseDouble(value);
		if (name.compareTo("RESOLUTION") == 0) BC.resolution = Integer.parseInt(value);
		if (name.compareTo("ROTATE") == 0) BC.rotate = Integer.parseInt(value);
	}

	public void refresh()
	{
		BC.repaint();
	}

	public String getStringParam(String name, String defaultValue)
	{
		String value = getParameter(name);
		return value == null ? defaultValue : value;
	}
}
