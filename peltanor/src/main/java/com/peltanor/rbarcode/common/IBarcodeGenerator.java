/*
 * Common contract for barcode facades: build from Properties, then render to an Image or Graphics.
 */
package com.peltanor.rbarcode.common;

import java.awt.Graphics;
import java.awt.Image;
import java.util.Properties;

public interface IBarcodeGenerator 
{
	public void createBarcode(Properties properties);

	public Image createImage();
	
	public void paintBarcode(Graphics g);
}
