import com.peltanor.rbarcode.BarCode;
import com.peltanor.rbarcode.BarCode2DFacade;
import com.peltanor.rbarcode.common.BarcodeGeneratorFactory;
import com.peltanor.rbarcode.common.BarcodeImageEncoder;
import com.peltanor.rbarcode.common.BarcodeSVGEncoder;
import com.peltanor.rdatamatrix.RDataMatrixBean;
import com.peltanor.rdatamatrix.RDataMatrixFacade;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.Properties;

/**
 * Uses the library as a caller would: generators by type name, set up from Properties and written
 * as PNG and SVG, and a DataMatrix bean set through its properties as a visual builder sets them.
 * Writes pdf417.png, pdf417.svg, datamatrix.png, datamatrix.svg and bean.png into the folder named
 * on the command line.
 */
public class LibraryExample
{
	public static void main(String[] args) throws Exception
	{
		String folder = args.length > 0 ? args[0] : ".";

		Properties pdf417 = new Properties();
		pdf417.setProperty("CODE", "PDF417 with ECI 26: Grüße, Привет");
		pdf417.setProperty("COLS", "6");
		pdf417.setProperty("ECLEVEL", "2");
		pdf417.setProperty("X", "2");
		pdf417.setProperty("H", "6");
		pdf417.setProperty("MARGIN", "10");
		Properties eci = new Properties();
		eci.setProperty("ECIMode", "26");
		pdf417.put("additionalProperties", eci);
		BarCode2DFacade pdf417Generator = (BarCode2DFacade) BarcodeGeneratorFactory.getGenerator("pdf417");
		pdf417Generator.createBarcode(pdf417);
		// createImage sizes the barcode to its image.
		pdf417Generator.createImage();
		write(pdf417Generator.getBarcode(), folder + "/pdf417");

		Properties datamatrix = new Properties();
		datamatrix.setProperty("CODE", "DataMatrix from Properties");
		datamatrix.setProperty("MODULESIZE", "5");
		datamatrix.setProperty("MARGIN", "10");
		datamatrix.setProperty("ENCODING", "TEXT");
		datamatrix.setProperty("FORMAT", "C22X22");
		RDataMatrixFacade datamatrixGenerator = (RDataMatrixFacade) BarcodeGeneratorFactory.getGenerator("datamatrix");
		datamatrixGenerator.createBarcode(datamatrix);
		datamatrixGenerator.createImage();
		write(datamatrixGenerator.getBarcode(), folder + "/datamatrix");

		// The builder sets the bean's properties by name, then shows it at the size it paints.
		Map<String, Object> values = Map.of("code", "RDataMatrixBean", "dotPixels", 6, "margin", 12, "encoding", "C40",
			"preferredFormat", "C16X36", "barColor", Color.blue, "rotate", 90);
		RDataMatrixBean bean = new RDataMatrixBean();
		for (PropertyDescriptor property : Introspector.getBeanInfo(RDataMatrixBean.class).getPropertyDescriptors())
			if (values.containsKey(property.getName())) property.getWriteMethod().invoke(bean, values.get(property.getName()));
		bean.setSize(1000, 1000);
		bean.paint(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB).createGraphics());
		bean.setSize(bean.getPaintedArea().width + bean.getMargin(), bean.getPaintedArea().height + bean.getMargin());
		new BarcodeImageEncoder().export("png", folder + "/bean.png", bean);
	}

	static void write(BarCode barcode, String name) throws Exception
	{
		new BarcodeImageEncoder().export("png", name + ".png", barcode);
		new BarcodeSVGEncoder().export(name + ".svg", barcode);
	}
}
