package com.peltanor.rbarcode.jr;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JRAbstractSvgRenderer;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.renderers.Graphics2DRenderable;

/**
 * iReports Barcodes are represented as an image. This class is used to renderer
 * the barcode into the report. JasperReports' exporters draw it as a Graphics2DRenderable.
 */
public class J4LBarcodeRenderer extends JRAbstractSvgRenderer implements Graphics2DRenderable {
	private static final long serialVersionUID = 1L;
	/**
	 * Not serialized, so a deserialized instance keeps only imageBytes and the two sizes.
	 */
	transient Image image;
	byte[] imageBytes;
	int iWidth=0;
	int iHeight=0;
				
	
	public J4LBarcodeRenderer(){
		image=null;
		imageBytes=null;	
	}
	
	
	/**
	 * im must not be null. With a null observer, getWidth/getHeight return -1 while the size is
	 * not yet known.
	 */
	public J4LBarcodeRenderer(Image im){
		image=im;
		imageBytes=null;		
		iWidth=image.getWidth(null);
		iHeight=image.getHeight(null);		
	}
    
    /**
     * 
     * @param im the barcode image
     * @param serialize - If true, converts the image to bytes and restores it from bytes to avoid problems with serialization
     */
    public J4LBarcodeRenderer(Image im, boolean serialize){
        
        // The size is read before the image is dropped, so getDimension still works when only
        // bytes are kept.
        iWidth=im.getWidth(null);
        iHeight=im.getHeight(null);     
        
        if(serialize){
            ByteArrayOutputStream os=new ByteArrayOutputStream();
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(os);
             
            try {
                // The cast requires a BufferedImage. Any exception is only printed, and imageBytes
                // then stays null.
                encoder.encode((BufferedImage)im);    
                imageBytes=os.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
             }    
            // Only the bytes are kept, so render must rebuild the image from them.
            image=null;
        }
        else{
            image=im;
            imageBytes=null;
        }
    }
	

	/**
	 * 
	 * @see net.sf.jasperreports.engine.JRAbstractSvgRenderer#getDimension()
	 */
	public Dimension2D getDimension() {
		// The size captured at construction, independent of the rectangle render draws into.
		return new Dimension(iWidth, iHeight);

	}

	/**
	 * @see net.sf.jasperreports.engine.JRAbstractSvgRenderer#render(java.awt.Graphics2D, java.awt.geom.Rectangle2D)
	 */
	public void render(Graphics2D grx, Rectangle2D rectangle)
			throws JRException {
		
		//Here we restore the image from bytes in case its serialized
		if(imageBytes!=null){
            
         // The bytes are decoded again on every render, and ImageIcon waits until they are, as
         // drawing a half-loaded image draws nothing. The image is cleared afterwards so the
         // decoded copy is not retained between calls.
         image = new ImageIcon(Toolkit.getDefaultToolkit().createImage(imageBytes)).getImage();
		 grx.drawImage(image, (int)rectangle.getX(), (int)rectangle.getY(), (int)rectangle.getWidth(), (int) rectangle.getHeight(), null);
		 image = null;
		}
		else{
            
		 grx.drawImage(image, (int)rectangle.getX(), (int)rectangle.getY(), (int)rectangle.getWidth(), (int) rectangle.getHeight(), null);
		}

	}
}
