/*
 * Picks a barcode generator class by type name, compared ignoring case, and creates it by
 * reflection; an unrecognised type falls back to BarCodeFacade.
 */
package com.peltanor.rbarcode.common;

public class BarcodeGeneratorFactory
{  
	
	public static IBarcodeGenerator getGenerator(String type)
	{
		String classname = "com.peltanor.rbarcode.BarCodeFacade";
		if ( type.equalsIgnoreCase("pdf417" ) ) classname = "com.peltanor.rbarcode.BarCode2DFacade";
		if ( type.equalsIgnoreCase("datamatrix" ) ) classname = "com.peltanor.rdatamatrix.RDataMatrixFacade";
		if ( type.equalsIgnoreCase("qrcode")) classname = "com.peltanor.qrcode.QRCodeFacade";
		if ( type.equalsIgnoreCase("onecode" ) ) classname = "com.peltanor.onecode.OneCodeFacade";
		if ( type.equalsIgnoreCase("maxicode" ) ) classname = "com.peltanor.rmaxicode.RMaxiCodeFacade";
		if ( type.equalsIgnoreCase("aztec" ) ) classname = "com.peltanor.raztec.AztecCodeFacade";
		if ( type.equalsIgnoreCase("cc4state" ) ) classname = "com.peltanor.cc4state.CC4StateCodeFacade";
		
		// Loads through the thread's context class loader; any failure, including a class that is
		// absent or does not implement IBarcodeGenerator, is printed and null is returned.
		try {
			Class generatorClass = Thread.currentThread().getContextClassLoader().loadClass(classname);
			return (IBarcodeGenerator) generatorClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
