/*
 * Drives the two barcode applets as a page would. start gives each applet a stub that serves a
 * parameter map, then runs init and start. shown paints the applet's BC into an image, crops it to
 * the painted area and decodes it. Each test then changes CODE through setParameter and refresh,
 * as a page script would, and checks that the new text decodes.
 */
package com.peltanor.rbarcode;

import static org.junit.Assert.assertEquals;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import org.junit.Test;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.peltanor.rdatamatrix.BCAppletDM;

/**
 * Applets need a display: run under Xvfb, as the README's test command does.
 */
public class BCAppletTest
{
	// Sets the applet going as a browser does, with the page's parameters.
	static BCApplet start(BCApplet applet, final Map<String, String> parameters)
	{
		// The stub has no document base, code base or context. getParameter answers from the map
		// and returns null for absent names, so BCApplet.init skips them.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return parameters.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		// init must come first, because it reads the parameters into BC before anything is shown.
		applet.init();
		applet.start();
		return applet;
	}

	// What the applet shows, cut to its symbol and a 10 pixel margin all round.
	static Result shown(BCApplet applet) throws Exception
	{
		BufferedImage image = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
		// BC is sized to the whole image, so paintModules fills all of it with backColor before
		// drawing the modules.
		applet.BC.setSize(1000, 1000);
		// Painting also sets paintedArea, which is read on the next line.
		applet.BC.paint(image.createGraphics());
		Dimension area = applet.BC.getPaintedArea();
		// paintedArea ends at the symbol's far edges, so 10 more pixels give a light quiet zone on
		// the right and bottom for the reader.
		return Decoder.decode(image.getSubimage(0, 0, area.width + 10, area.height + 10));
	}

	@Test
	public void pdf417AppletShowsItsCodeAndMacroSegment() throws Exception
	{
		BCApplet applet = start(new BCApplet2D(), Map.of("CODE", "PDF417 applet", "LEFT_MARGIN", "0.25", "TOP_MARGIN", "0.25",
			"PDF_COLUMNS", "4", "PDF_ECLEVEL", "3", "PDF_COMPACTION", "TEXT",
			"PDFMacroFileId", "AB", "PDFMacroSegment", "1", "PDFMacroSegmentCount", "3", "PDFMacroLastSegment", "false"));
		Result result = shown(applet);
		assertEquals("PDF417 applet", result.getText());
		// The reader gives the file id as three digits per codeword, so "AB", codewords 65 and 66,
		// shows as 065066.
		PDF417ResultMetadata macro = (PDF417ResultMetadata) result.getResultMetadata().get(ResultMetadataType.PDF417_EXTRA_METADATA);
		assertEquals(1, macro.getSegmentIndex());
		assertEquals("065066", macro.getFileId());
		assertEquals(3, macro.getSegmentCount());

		applet.setParameter("CODE", "changed by script");
		applet.refresh();
		assertEquals("changed by script", shown(applet).getText());
	}

	@Test
	public void dataMatrixAppletShowsItsCode() throws Exception
	{
		// CODE_TYPE is not in BCApplet.PARAMETERS, so the base init never passes it to
		// setParameter.
		BCApplet applet = start(new BCAppletDM(), Map.of("CODE_TYPE", "DATAMATRIX", "CODE", "DM ~d065", "DM_TILDE", "Y",
			"DM_DOT_PIXELS", "4", "DM_MARGIN_PIXELS", "10", "DM_ENCODING", "TEXT", "DM_FORMAT", "C20X20"));
		// With DM_TILDE set, ~d065 becomes character 65, which is why the decoded text ends in A.
		assertEquals("DM A", shown(applet).getText());
		// RDataMatrix zeroes the CM margins, so left is 0 plus the 10 pixel margin. C20X20 gives
		// 20 modules of 4 pixels, so the width is 10 + 80 = 90.
		assertEquals(10 + 20 * 4, applet.BC.getPaintedArea().width);

		applet.setParameter("CODE", "changed by script");
		applet.refresh();
		assertEquals("changed by script", shown(applet).getText());
	}
}
