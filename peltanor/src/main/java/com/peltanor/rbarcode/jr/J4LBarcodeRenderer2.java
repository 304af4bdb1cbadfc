package com.peltanor.rbarcode.jr;

import com.peltanor.rbarcode.common.IBarcodeGenerator;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

import net.sf.jasperreports.engine.JRAbstractSvgRenderer;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.renderers.Graphics2DRenderable;

/**
 * iReports Barcodes are represented as an image. This class is used to renderer
 * the barcode into the report. JasperReports' exporters draw it as a Graphics2DRenderable.
 */
public class J4LBarcodeRenderer2 extends JRAbstractSvgRenderer implements Graphics2DRenderable {
    private static final long serialVersionUID = 2L;
	/**
	 * Not serialized, so a deserialized instance has no generator.
	 */
	transient IBarcodeGenerator generator;
	
	int iWidth=0;
	int iHeight=0;
	
	
	public J4LBarcodeRenderer2(IBarcodeGenerator g){
		generator=g;
	}

	/**
	 * @see net.sf.jasperreports.engine.JRAbstractSvgRenderer#getDimension()
	 */
	public Dimension2D getDimension() {
		// Zero means not yet measured. A full image is generated once to learn the size, or on
		// every call if the image reports width 0.
		if(iWidth == 0){
			Image image = generator.createImage();
			iWidth=image.getWidth(null);
			iHeight=image.getHeight(null);		
		}
		return new Dimension(iWidth, iHeight);

	}

	/**
	 * @see net.sf.jasperreports.engine.JRAbstractSvgRenderer#render(java.awt.Graphics2D, java.awt.geom.Rectangle2D)
	 */
	public void render(Graphics2D grx, Rectangle2D rectangle)
			throws JRException {
		// A new image is generated per call and scaled into the rectangle, so it follows the
		// generator's current settings.
		Image image = generator.createImage();
		grx.drawImage(image, (int)rectangle.getX(), (int)rectangle.getY(), (int)rectangle.getWidth(), (int) rectangle.getHeight(), null);

	}
}
