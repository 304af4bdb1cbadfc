/*
 * Builds a DataMatrix generator from Properties and hands the generator itself, not an image, to a
 * compiled report as its parameter. The steps run in order: compile the design, set up the
 * generator, fill the report, then export. The output path is the first argument, or report.pdf
 * when there is none.
 */
import com.peltanor.rbarcode.common.BarcodeGeneratorFactory;
import com.peltanor.rbarcode.common.IBarcodeGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Plays the JasperReports host: compiles examples/barcodes.jrxml, fills it with a DataMatrix
 * generator as its parameter and writes the PDF named on the command line.
 */
public class ReportExample
{
	public static void main(String[] args) throws Exception
	{
		JasperReport report = JasperCompileManager.compileReport("examples/barcodes.jrxml");

		IBarcodeGenerator generator = BarcodeGeneratorFactory.getGenerator("datamatrix");
		Properties properties = new Properties();
		properties.setProperty("CODE", "DataMatrix from a report parameter");
		properties.setProperty("MARGIN", "6");
		// The barcode is set up before the fill, so the report gets a generator that already has
		// its code and margin.
		generator.createBarcode(properties);
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The key must match the parameter name that the report design declares.
		parameters.put("generator", generator);

		// JREmptyDataSource gives one record with no fields, so the report's bands are filled
		// once, with only the parameters as data.
		JasperPrint print = JasperFillManager.fillReport(report, parameters, new JREmptyDataSource());
		JasperExportManager.exportReportToPdfFile(print, args.length > 0 ? args[0] : "report.pdf");
	}
}
