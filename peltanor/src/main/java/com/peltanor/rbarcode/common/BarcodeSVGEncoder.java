/*
 * Renders an object with public getWidth, getHeight and paint(Graphics) into SVG using Batik,
 * writing to a file or an output stream. The object's paint draws onto an SVGGraphics2D, which
 * records the drawing into an SVG DOM document sized to the reflected width and height. The
 * recorded document is then serialized to the destination.
 */
package com.peltanor.rbarcode.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class BarcodeSVGEncoder
{
	public  void export(String file, Object barcode) throws Exception 
	{
	    DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
	    String svgNS = "http://www.w3.org/2000/svg";
	    Document svgdocument = impl.createDocument(svgNS, "svg", null);

	    SVGGraphics2D gsvg = new SVGGraphics2D(svgdocument);  
 
		Method method  = null;
		Class[] noparams = new Class[0]; Object[]paramObj0 = new Object[0];
		
		int w = 0;
		method = barcode.getClass().getMethod( "getWidth", noparams );
		w = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		int h = 0;
		method = barcode.getClass().getMethod( "getHeight", noparams );
		h = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		// The reflected width and height become the SVG canvas size, so the output matches the
		// object's own dimensions.
		gsvg.setSVGCanvasSize(new Dimension(w,h));

		method = barcode.getClass().getMethod("paint", new Class[]{Graphics.class});
		method.invoke(barcode, new Object[]{gsvg});
		
	    // try-with-resources closes the file writer even when streaming fails.
	    try (FileWriter fileWriter = new FileWriter(file)) {
			// Passing false writes styling as presentation attributes rather than CSS style
			// properties.
			gsvg.stream(fileWriter, false);
	    }
	}

	public  void export(OutputStream os, Object barcode) throws Exception 
	{
	    DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
	    String svgNS = "http://www.w3.org/2000/svg";
	    Document svgdocument = impl.createDocument(svgNS, "svg", null);

	    SVGGraphics2D gsvg = new SVGGraphics2D(svgdocument);  
 
		Method method  = null;
		Class[] noparams = new Class[0]; Object[]paramObj0 = new Object[0];
		
		int w = 0;
		method = barcode.getClass().getMethod( "getWidth", noparams );
		w = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		int h = 0;
		method = barcode.getClass().getMethod( "getHeight", noparams );
		h = ((Integer) method.invoke( barcode, paramObj0 )).intValue();

		gsvg.setSVGCanvasSize(new Dimension(w,h));

		method = barcode.getClass().getMethod("paint", new Class[]{Graphics.class});
		method.invoke(barcode, new Object[]{gsvg});
		
	    // This writer encodes with the platform default character set.
	    OutputStreamWriter streamWriter = new OutputStreamWriter(os);  
 	    gsvg.stream(streamWriter, false);
	}
	
}
