/*
 * Turns a barcode element from an XSL-FO document into SVG. processNode fills doc with the
 * element's DOM. The first toSVG call, made through getDOMDocument or getDimension, reads the
 * barcode type and settings from doc and has the matching generator paint an SVG DOM. It then puts
 * that SVG in doc and records its size. The shared rendered flag makes later calls reuse the
 * result and switches getNamespaceURI to the SVG namespace.
 */
package com.peltanor.rbarcode.fop2;

import com.peltanor.rbarcode.common.BarcodeGeneratorFactory;
import com.peltanor.rbarcode.common.IBarcodeGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.batik.anim.dom.SVGDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.fop.apps.FOPException;
import org.apache.fop.fo.FONode;
import org.apache.fop.fo.PropertyList;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;

public class BarcodeElement extends BarcodeObj {

	/**
	 * Size of the rendered SVG in image pixels; stays 0 x 0 until toSVG succeeds.
	 */
	private float width, height;

	private boolean rendered = false;

	public BarcodeElement(FONode parent) {
		super(parent);
	}

	public void processNode(String elementName, Locator locator,

	Attributes attlist, PropertyList propertyList) throws FOPException {

		super.processNode(elementName, locator, attlist, propertyList);
		// Fills doc with the DOM that toSVG reads on its first call.
		createBasicDocument();

	}

	public void toSVG() {

		try {

			// The flag is set before any work. A failed render clears it again, as doc is still
			// the barcode DOM, and leaves the size at 0 x 0.
			if (!rendered) {
				rendered = true;

				Properties props = new Properties();
				Properties addProps = new Properties();
				// The first child is the barcode element; its first element child, found below,
				// names the barcode type and holds one child element per setting.
				Node bcElement = doc.getFirstChild();

				Node barTypeElement = null;

				NodeList list1 = bcElement.getChildNodes();
				for (int i = 0; i < list1.getLength(); i++) {
					if (list1.item(i).getNodeType() == Node.ELEMENT_NODE) {
						barTypeElement = list1.item(i);
						break;
					}
				}

				// With no element child barTypeElement is null, so this throws into the catch and
				// nothing is rendered.
				NodeList list = barTypeElement.getChildNodes();

				String name, val;

				for (int i = 0; i < list.getLength(); i++) {
					if (list.item(i) != null && list.item(i).getNodeType() == Node.ELEMENT_NODE && list.item(i).getNodeName() != null) {

						if (list.item(i).getNodeName().equalsIgnoreCase("additionalProperties")) {
							name = ""; //$NON-NLS-1$
							val = ""; //$NON-NLS-1$

							// Each additionalProperties element holds a name and a value child; a
							// missing one stays "", and a later entry with the same name replaces
							// an earlier one.
							NodeList cc = list.item(i).getChildNodes();

							for (int h = 0; h < cc.getLength(); h++) {
								Node node = cc.item(h);
								if (node.getNodeName().equalsIgnoreCase("name")) { //$NON-NLS-1$
									name = node.getFirstChild().getNodeValue();
								}
								if (node.getNodeName().equalsIgnoreCase("value")) { //$NON-NLS-1$
									val = node.getFirstChild().getNodeValue();
								}
							}

							addProps.put(name, val);

						} else {
							// The element name is the key and its first text the value, so an
							// empty element throws into the catch; a repeated name keeps the last
							// value.
							name = list.item(i).getNodeName();
							val = list.item(i).getFirstChild().getNodeValue();

							// CODEBINARY is stored as decoded bytes. All keys are upper-cased, so
							// their case in the XML does not matter.
							if (name.equalsIgnoreCase("CODEBINARY")) {
								byte bytes[] = decodeB64(val);
								props.put(name.toUpperCase(), bytes);

							} else {
								props.put(name.toUpperCase(), val);
							}
						}
					}
				}

				// The extra settings reach the generator as one nested Properties under this key.
				props.put("additionalProperties", addProps);

				IBarcodeGenerator generator = BarcodeGeneratorFactory.getGenerator(barTypeElement.getNodeName());

				generator.createBarcode(props);
				// The image is used only for its width and height, which size the SVG canvas.
				Image image = generator.createImage();

				DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
				String svgNS = "http://www.w3.org/2000/svg";
				Document svgdocument = impl.createDocument(svgNS, "svg", null);
				SVGGraphics2D g = new SVGGraphics2D(svgdocument);

				int w = image.getWidth(null);
				int h = image.getHeight(null);

				g.setSVGCanvasSize(new Dimension(w, h));

				g.setColor(Color.black);

				// paint the barcode
				generator.paintBarcode(g);

				Element root = g.getRoot();

				// A fresh document comes with its own empty svg root; it is removed so the deep
				// copy of the painted root can become the document element.
				Document sdoc = impl.createDocument(svgNS, "svg", null);
				sdoc.removeChild(sdoc.getDocumentElement());
				Node node = sdoc.importNode(root, true);
				sdoc.appendChild(node);

				sdoc.getDocumentElement().setAttributeNS(null, "width", w + "");
				sdoc.getDocumentElement().setAttributeNS(null, "height", h + "");

				svgdocument.getDocumentElement().setAttributeNS(null, "width", w + "");
				svgdocument.getDocumentElement().setAttributeNS(null, "height", h + "");

				width = w;
				height = h;
				doc = sdoc;
			}

		} catch (Throwable t) {
			t.printStackTrace();
			rendered = false;
			width = 0;
			height = 0;
		}

	}

	/**
	 * Serialises a DOM to text with an identity Transformer; returns null if the transform fails.
	 */
	public String getStringFromDocument(Document doc) {
		try {
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.transform(domSource, result);
			return writer.toString();
		} catch (TransformerException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public Document getDOMDocument() {
		toSVG();
		return this.doc;
	}

	public String getNamespaceURI() {
		if (!rendered) {
			return BarcodeElementMapping.URI;
		} else {
			return "http://www.w3.org/2000/svg";
		}
	}

	/**
	 * view is ignored; the result is the rendered barcode's size, or 0 x 0 if rendering failed.
	 */
	public Point2D getDimension(Point2D view) {
		toSVG();
		return new Point2D.Float(width, height);
	}

	/**
	 * Reads groups of four characters, skipping spaces, CR and LF, and decodes each group to one
	 * to three bytes. It stops at the first incomplete group, so trailing characters short of four
	 * are dropped. tmpresult is sized by the input length, which the output never exceeds, and its
	 * filled part is copied out.
	 */
	public byte[] decodeB64(String DataIn) {
		byte[] tmpresult = new byte[DataIn.length()];
		int counter = 0;
		int count = 0;

		byte GroupStr[] = new byte[4];

		int pointer = 0;

		while (pointer + 3 < DataIn.length()) {
			GroupStr[0] = '=';
			GroupStr[1] = '=';
			GroupStr[2] = '=';
			GroupStr[3] = '=';

			int j = 0;
			while (j < 4 && pointer < DataIn.length()) {
				GroupStr[j] = (byte) DataIn.charAt(pointer++);
				if (GroupStr[j] != ' ' && GroupStr[j] != 13 && GroupStr[j] != 10) {
					j++;
				}
			}

			if (j < 4) {
				break;
			} else {
				byte group[] = decodeGroup(GroupStr);

				// Add to the result;
				for (j = 0; j < group.length; j++) {
					tmpresult[j + counter] = group[j];
				}

				counter += group.length;
			}
		}

		byte[] result = new byte[counter];

		for (int i = 0; i < counter; i++) {
			result[i] = tmpresult[i];
		}

		return result;
	}

	private static String B64CharSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/**
	 * Characters not in B64CharSet, '=' among them, count as 0. Four 6-bit indices pack into three
	 * bytes: for "TWFu", 19, 22, 5 and 46 give 77, 97 and 110. A '=' third character keeps one
	 * byte, a '=' fourth two.
	 */
	private byte[] decodeGroup(byte[] g) {
		byte[] result1 = new byte[1];
		byte[] result2 = new byte[2];
		byte[] result3 = new byte[3];
		char c1, c2, c3, c4;
		byte bi1, bi2, bi3, bi4;
		int p;

		c1 = (char) g[0];
		c2 = (char) g[1];
		c3 = (char) g[2];
		c4 = (char) g[3];

		bi1 = bi2 = bi3 = bi4 = 0;

		p = B64CharSet.indexOf("" + c1);
		if (p > 0) {
			bi1 = (byte) p;
		}

		p = B64CharSet.indexOf("" + c2);
		if (p > 0) {
			bi2 = (byte) p;
		}

		p = B64CharSet.indexOf("" + c3);
		if (p > 0) {
			bi3 = (byte) p;
		}

		p = B64CharSet.indexOf("" + c4);
		if (p > 0) {
			bi4 = (byte) p;
		}

		byte b1 = (byte) (((bi1 << 2) & 0xff) | ((bi2 >>> 4) & 0x03));
		byte b2 = (byte) (((bi2 << 4) & 0xff) | ((bi3 >>> 2) & 0x0f));
		byte b3 = (byte) (((bi3 << 6) & 0xff) | (bi4 & 0x3f));

		result1[0] = b1;
		result2[0] = b1;
		result3[0] = b1;

		result2[1] = b2;
		result3[1] = b2;

		result3[2] = b3;

		if (c3 == '=') {
			return result1;
		} else if (c4 == '=') {
			return result2;
		} else {
			return result3;
		}
	}
}
