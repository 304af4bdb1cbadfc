package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the JDK's long removed com.sun.image.codec.jpeg.JPEGImageEncoder: writes a real
 * JPEG through ImageIO to the stream given to JPEGCodec.createJPEGEncoder.
 */
public class JPEGImageEncoder
{
	OutputStream os;

	JPEGImageEncoder(OutputStream os)
	{
		this.os = os;
	}

	public void encode(BufferedImage image) throws IOException
	{
		if ( !ImageIO.write(image, "jpeg", os) ) throw new IOException("no JPEG writer for this image");
	}
}
