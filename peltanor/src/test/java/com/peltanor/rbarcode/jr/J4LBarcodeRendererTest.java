/*
 * Renders barcodes through JasperReports' Graphics2DRenderable interface and decodes the result.
 * J4LBarcodeRenderer is tested with a finished image, once with its single-argument constructor
 * and once with the flag set to true. J4LBarcodeRenderer2 is tested with a live generator. In
 * every case the reported dimension must match the image size, and the drawing must decode to the
 * encoded text.
 */
package com.peltanor.rbarcode.jr;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Properties;

import org.junit.Test;

import com.peltanor.rbarcode.BarCode2DFacade;
import com.peltanor.rbarcode.Decoder;
import com.peltanor.rdatamatrix.RDataMatrixFacade;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRAbstractSvgRenderer;
import net.sf.jasperreports.renderers.Graphics2DRenderable;

public class J4LBarcodeRendererTest
{
	// Renders as JasperReports' exporters do: through Graphics2DRenderable, here onto an image's Graphics2D.
	static String render(JRAbstractSvgRenderer renderer, int width, int height) throws Exception
	{
		// The dimension is truncated to int, so it must equal the pixel size exactly.
		assertEquals(width, (int) renderer.getDimension().getWidth());
		assertEquals(height, (int) renderer.getDimension().getHeight());
		// A new TYPE_INT_RGB image starts all black, so decoding depends only on what the renderer
		// paints.
		BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = target.createGraphics();
		((Graphics2DRenderable) renderer).render(DefaultJasperReportsContext.getInstance(), g, new Rectangle(0, 0, width, height));
		return Decoder.decode(target).getText();
	}

	@Test
	public void imageRendererDrawsKeptImageAndJpegBytes() throws Exception
	{
		Image image = new BarCode2DFacade().createBarcodeImage("Report 2026", null, 3, 30, 4, 2, "TEXT", 2, 6, 10, null);
		int w = image.getWidth(null), h = image.getHeight(null);
		assertEquals("Report 2026", render(new J4LBarcodeRenderer(image), w, h));
		// The two-argument form with true must yield the same decoded text as the plain one.
		assertEquals("Report 2026", render(new J4LBarcodeRenderer(image, true), w, h));
	}

	@Test
	public void generatorRendererDrawsTheGenerator() throws Exception
	{
		RDataMatrixFacade generator = new RDataMatrixFacade();
		Properties properties = new Properties();
		properties.setProperty("CODE", "live generator");
		properties.setProperty("MARGIN", "6");
		generator.createBarcode(properties);
		Image image = generator.createImage();
		// The renderer is given the generator, not the image; the image is used only for its width
		// and height.
		assertEquals("live generator", render(new J4LBarcodeRenderer2(generator), image.getWidth(null), image.getHeight(null)));
	}
}
