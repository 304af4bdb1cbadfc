/*
 * Turns an AWT image into a ZXing binary bitmap and decodes the first barcode found with
 * MultiFormatReader, using the try-harder hint.
 */
package com.peltanor.rbarcode;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads a barcode image with ZXing, as a scanner would.
 */
public class Decoder
{
	public static Result decode(Image image) throws Exception
	{
		// The cast means only a BufferedImage is accepted; any other Image fails with
		// ClassCastException before decoding starts.
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource((BufferedImage) image)));
		// ZXing throws NotFoundException when no symbol is found, so a failed read ends the
		// calling test.
		return new MultiFormatReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
	}
}
