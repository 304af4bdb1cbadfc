/*
 * Renders any object that exposes public getWidth, getHeight and paint(Graphics) into a raster
 * image and writes it with ImageIO in the named format, to a file or to a stream. The object is
 * reached only by reflection, so its class needs no shared interface, but both getters must return
 * int, which invoke boxes to Integer.
 */
package com.peltanor.rbarcode.common;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

public class BarcodeImageEncoder
{
	public void export(String format, String file, Object barcode) throws Exception 
	{  
		Method method  = null;
		Class[] noparams = new Class[0]; Object[]paramObj0 = new Object[0];
		
		int w = 0;
		method = barcode.getClass().getMethod( "getWidth", noparams );
		w = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		int h = 0;
		method = barcode.getClass().getMethod( "getHeight", noparams );
		h = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		// Uses an indexed-colour image sized by the reflected width and height; the format name,
		// such as png or gif, selects the ImageIO writer.
		BufferedImage image   = new BufferedImage( w, h, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics imgGraphics = image.createGraphics();
		
		method = barcode.getClass().getMethod("paint", new Class[]{Graphics.class});
		method.invoke(barcode, new Object[]{imgGraphics});
	     ImageIO.write(image, format, new File(file) );
	}

	public void export(String format, OutputStream os, Object barcode) throws Exception 
	{  
		Method method  = null;
		Class[] noparams = new Class[0]; Object[]paramObj0 = new Object[0];
		
		int w = 0;
		method = barcode.getClass().getMethod( "getWidth", noparams );
		w = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		int h = 0;
		method = barcode.getClass().getMethod( "getHeight", noparams );
		h = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		BufferedImage image   = new BufferedImage( w, h, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics imgGraphics = image.createGraphics();
		method = barcode.getClass().getMethod("paint", new Class[]{Graphics.class});
		method.invoke(barcode, new Object[]{imgGraphics});
 	    ImageIO.write(image, format, os );
	}
}
