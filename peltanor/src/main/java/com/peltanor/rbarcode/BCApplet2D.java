package com.peltanor.rbarcode;

public class BCApplet2D extends BCApplet
{
   public void refresh()
   {
         super.refresh();
         
         // Performs common refresh mechanism (from BCApplet)

   }


   public void init()
   {
     // BC is set before super.init(). An empty or PDF417 CODE_TYPE gives a BarCode2D, and any
     // other type leaves BC untouched.
     if ( getStringParam("CODE_TYPE", "").toUpperCase().compareTo("") == 0 ) BC = new BarCode2D();
     if ( getStringParam("CODE_TYPE", "").toUpperCase().compareTo("PDF417") == 0 ) BC = new BarCode2D();
     
      super.init();
      
      // Performs common initialization mechanism (from BCApplet)
   }


   public void setParameter(String name, String value )
   {
    	// Common parameters go to the superclass first. Every branch below casts BC to BarCode2D
    	// and throws ClassCastException if BC is anything else. Macro names match in any case, but
    	// PDF_ names are case-sensitive.
    	super.setParameter( name,  value );

    	// Fill MacroPDF file id 
    	if ( name.equalsIgnoreCase("PDFMacroFileId"))
    	{
    	    // Each UTF-16 char becomes one int, so "AB" gives {65, 66}.
    	    int values[] =new int[ value.length()] ;
    	    
    	    for ( int i=0;i < value.length(); i++ )  values[i]= value.charAt(i);

    	    ( (BarCode2D )BC).PDFMacroFileId =values ;
    	}

    	// Fill MacroPDF segment parameter
        if ( name.equalsIgnoreCase("PDFMacroSegment"))
        {
            ( (BarCode2D )BC). PDFMacroSegment = new Integer ( value).intValue();
        }

    	// Fill MacroPDF segment count parameter
        if ( name.equalsIgnoreCase("PDFMacroSegmentCount"))
        {

            ( (BarCode2D )BC).PDFMacroSegmentCount = new Integer ( value).intValue() ;
        }

    	// Fill MacroPDF last Segment flag
        if ( name.equalsIgnoreCase("PDFMacroLastSegment"))
        {
            ( (BarCode2D )BC).PDFMacroLastSegment = value.equalsIgnoreCase("true");
        }


    	// Fill PDF Rows parameter
        if ( name.compareTo( "PDF_ROWS") == 0 )

        {
        	((BarCode2D)BC).PDFRows = new Integer(value).intValue();
        }


    	// Fill max PDF Rows parameter
        if ( name.compareTo( "PDF_MAXROWS") == 0 )
        {
        	((BarCode2D)BC).PDFMaxRows = new Integer(value).intValue();
        }

    	// Fill PDF Columns parameter
        if ( name.compareTo( "PDF_COLUMNS") == 0 )

        {
        	((BarCode2D)BC).PDFColumns = new Integer(value).intValue();
        }

    	// Fill PDF Error correction parameter
        if ( name.compareTo( "PDF_ECLEVEL") == 0 )

        {
        	((BarCode2D)BC).PDFECLevel = new  Integer(value).intValue();
        }


    	// Fill PDF compaction parameter
        if ( name.compareTo( "PDF_COMPACTION") == 0 )

        {
            // Compaction names are case-sensitive, and an unknown value leaves PDFMode unchanged.
            // The codes are BINARY 0, TEXT 1 and NUMERIC 2.
            if ( value.compareTo( "BINARY") == 0)
            {
            	((BarCode2D)BC).PDFMode = 0;
            }

            if ( value.compareTo( "NUMERIC") == 0)
            {
            	((BarCode2D)BC).PDFMode = 2;
            }

            if ( value.compareTo( "TEXT") == 0)
            {
            	((BarCode2D)BC).PDFMode = 1;
            }
        }

    }






}
