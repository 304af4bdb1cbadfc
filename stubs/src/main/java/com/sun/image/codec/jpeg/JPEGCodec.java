package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Stand-in for the JDK's long removed com.sun.image.codec.jpeg.JPEGCodec: only the member that
 * J4LBarcodeRenderer calls.
 */
public class JPEGCodec
{
	public static JPEGImageEncoder createJPEGEncoder(OutputStream os)
	{
		return new JPEGImageEncoder(os);
	}
}
