/*
 * Builds a PDF417 barcode from call arguments or a Properties map and renders it to an AWT image
 * or a caller's Graphics. Every build path ends in the argument-based createBarcode, which
 * replaces the held BarCode2D and copies into it the sizes, error correction, compaction, ECI and
 * Macro PDF settings. createImage and paintBarcode both draw that held object, so a createBarcode
 * call must come first.
 */
package com.peltanor.rbarcode;

import com.peltanor.rbarcode.common.IBarcodeGenerator;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class BarCode2DFacade implements IBarcodeGenerator
{
		
	BarCode2D bc;

		public BarCode2D getBarcode()
		{
			return bc;
		}
 		


		public Image createBarcodeImage(String code, byte[] codeBinary, int rows,  int maxRows, int cols, int ecLevel, String compaction, int X, int H, int margin, Properties properties) 
		{
			createBarcode(code, codeBinary, rows, maxRows, cols, ecLevel, compaction, X, H, margin, properties);
			return createImage();
		}
		

		/**
		 * A non-negative eci is passed on as the ECIMode property, and a null map is replaced by
		 * an empty one so it can hold that value. A negative eci leaves the map as given.
		 */
		public Image createBarcodeImage(String code, byte[] codeBinary, int rows,  int maxRows, int cols, int ecLevel, String compaction, int X, int H, int margin, int eci, Properties properties) 
		{
			if ( properties == null ) properties = new Properties();
			if ( eci >= 0 ) properties.setProperty("ECIMode", "" + eci);
			createBarcode( code, codeBinary, rows, maxRows, cols, ecLevel, compaction, X, H, margin, properties);
			return createImage();
		}
		
	
	

	 	
		public void createBarcode(String code, byte[] codeBinary, int rows,  int maxRows, int cols, int ecLevel, String compaction, int X, int H, int margin, Properties properties) 
		{

			// Zero or negative rows, maxRows and cols keep the new object's own defaults, and an
			// empty codeBinary is ignored; ecLevel is copied as given.
			bc = new BarCode2D();
	        if ( codeBinary != null && codeBinary.length > 0 ) bc.codeBinary = codeBinary;
	        
	        
	        if ( rows > 0 ) bc.PDFRows = rows; 

	        if ( maxRows > 0 ) bc.PDFMaxRows = maxRows; 

	        
	        if ( cols > 0 ) bc.PDFColumns = cols; 
	        bc.PDFECLevel = ecLevel; 
	        
	        // Module width is clamped to at least 1 and bar height to at least 2, so X=0 and H=1
	        // draw as 1 and 2; margin is used for both left and top.
	        if ( X >= 1 ) bc.X = X; else bc.X = 1;
	        bc.resolution = 1;
	        if ( H >= 2 ) bc.barHeightCM  = H;else bc.barHeightCM = 2;
	 		
	 		bc.leftMarginCM = margin;  
	 		bc.topMarginCM = margin;  
	 		
	 		// PDF417
	 		bc.barType = 30;
	 		
	        bc.code = code;

	       

		     // Compaction names match ignoring case: BINARY gives mode 0, TEXT 1, NUMERIC 2; any
		     // other name leaves PDFMode as the new object set it.
		     if (compaction.equalsIgnoreCase("BINARY")) bc.PDFMode = 0;			
		     if (compaction.equalsIgnoreCase("NUMERIC")) bc.PDFMode = 2;			
		     if (compaction.equalsIgnoreCase("TEXT")) bc.PDFMode = 1;	
		     
		     
			if ( properties != null )
			{
			if ( properties.getProperty("ECIMode", "").length() > 0 )
			bc.eciMode = Integer.parseInt( properties.getProperty("ECIMode", "0"));
		     
			// Macro PDF stuff
			String fileId = properties.getProperty("PDFMacroFileId", null);
			boolean PDFMacroAuto = properties.getProperty("PDFMacroAuto", "true").equalsIgnoreCase( "true" );
			
			if ( fileId  != null )
			{
			    bc.PDFMacroAddresse = properties.getProperty("PDFMacroAddresse", "");
		    	byte[] bytes = null;
				try {
					bytes = fileId.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Converts the UTF-8 bytes of the file id to unsigned values, so a byte of -61 is
				// stored as 195.
				int[] ids = new int[bytes.length];
				for ( int i=0; i<  bytes.length; i++ ) {
					ids[i] = bytes[i];
					if ( ids[i] < 0 ) ids[i] = 256 + ids[i];
				}
				bc.PDFMacroFileId = ids;
			    bc.PDFMacroFileName = properties.getProperty("PDFMacroFileName", "");
				bc.PDFMacroFileSize = Integer.parseInt( properties.getProperty("PDFMacroFileSize", "0"));
				bc.PDFMacroSegment = Integer.parseInt( properties.getProperty("PDFMacroSegment", "0"));
				bc.PDFMacroSegmentCount = Integer.parseInt( properties.getProperty("PDFMacroSegmentCount", "0"));
				bc.PDFMacroTimeStamp = properties.getProperty("PDFMacroTimeStamp", "");
				bc.PDFMacroSender = properties.getProperty("PDFMacroSender", "");
			    // Defaults to whether this is the final zero-based segment, e.g. segment 2 of
			    // count 3 gives true; a non-empty PDFMacroLastSegment overrides it.
			    bc.PDFMacroLastSegment = ( ( bc.PDFMacroSegmentCount - 1 ) == bc.PDFMacroSegment );
				if ( properties.getProperty("PDFMacroLastSegment", "").length() > 0 )
					bc.PDFMacroLastSegment =  properties.getProperty("PDFMacroLastSegment", "false").equalsIgnoreCase( "true" ) ;
				// With PDFMacroAuto absent or true, the macro state is reset and prepared, then
				// PDFMacroSegment is read again so the segment number from the properties is what
				// stays set.
				if ( PDFMacroAuto ) 
				{
					bc.resetMacroPDF();
					bc.prepareMacroPDF();
					bc.PDFMacroSegment = Integer.parseInt( properties.getProperty("PDFMacroSegment", "0"));
				}
			}  
			}
			

		}
		
		public Image createImage() 
		{
			// Paints twice: first on a 500x500 scratch image to learn the painted area, then on an
			// image sized to that area plus the margins, e.g. a 320x90 area with margin 10 gives
			// 330x100.
			BufferedImage barImage  = new BufferedImage( 500, 500, BufferedImage.TYPE_INT_RGB );
	        Graphics2D barGraphics = barImage.createGraphics();
	        bc.setSize( 500,500 );
	        bc.paint( barGraphics);
	       
	        // Create bar code image 
	        
	        int w = (int) ( bc.getPaintedArea().getWidth() + bc.leftMarginCM ) ;
	        int h = (int) bc.getPaintedArea().getHeight() + (int) bc.topMarginCM ; 
	        barImage  = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
	        bc.setSize( w, h );
	        barGraphics = barImage.createGraphics();
	        bc.paint( barGraphics);
			return barImage;
		}
		
		public void createBarcode(Properties properties)
		{
			createBarcodeFromProperties(properties);
		}
		
		protected void createBarcodeFromProperties(Properties properties)
		{
			// Keys are looked up in upper case (CODE, ROWS, MAXROWS and so on), but
			// additionalProperties is read under its mixed-case name, and codeBinary with get
			// because it holds a byte array.
			String code = properties.getProperty("code".toUpperCase());
			if ( code == null ) code = "";

			byte[] codeBinary = (byte[]) properties.get("codeBinary".toUpperCase());
			
			String rows = properties.getProperty("rows".toUpperCase());
			if ( rows == null ) rows = "3";
			
			String maxRows = properties.getProperty("maxRows".toUpperCase());
			if ( maxRows == null ) maxRows = "30";
			
			String cols = properties.getProperty("cols".toUpperCase());
			if ( cols == null ) cols = "10";

			String ecLevel = properties.getProperty("ecLevel".toUpperCase());
			if ( ecLevel == null ) ecLevel = "0";

			String compaction = properties.getProperty("compaction".toUpperCase());
			if ( compaction == null ) compaction = "BINARY";

			String X = properties.getProperty("X".toUpperCase());
			if ( X == null ) X = "1";

			String H = properties.getProperty("H".toUpperCase());
			if ( H == null ) H = "4";

			String margin = properties.getProperty("margin".toUpperCase());
			if ( margin == null ) margin = "0";
			
			Properties additionalProperties = (Properties) properties.get("additionalProperties");
			
			
			// Missing keys fall back to rows 3, maxRows 30, cols 10, ecLevel 0, BINARY, X 1, H 4
			// and margin 0; a non-numeric value makes parseInt throw NumberFormatException.
			createBarcode(code, codeBinary, Integer.parseInt(rows), Integer.parseInt(maxRows), Integer.parseInt(cols), Integer.parseInt(ecLevel), compaction, Integer.parseInt(X), Integer.parseInt(H), Integer.parseInt(margin), additionalProperties);

		}
		
		public void paintBarcode(Graphics g)
		{
			bc.paint(g);
		}
	  
	
		
		
}
