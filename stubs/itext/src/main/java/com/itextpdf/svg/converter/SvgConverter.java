// STAND-IN for iText 7's com.itextpdf.svg.converter.SvgConverter (iText is AGPL and not used in this project).
// Only drawOnCanvas, which 002's printing/PrinterManager calls for the logo: Apache Batik reads and paints the SVG
// onto an OpenPDF form XObject, placed with its lower-left corner at (x, y).
package com.itextpdf.svg.converter;

import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.io.IOException;
import java.io.InputStream;
import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

public final class SvgConverter {
    /** CSS pixels to PDF points, as iText converts SVG user units. */
    private static final float PX_TO_PT = 0.75f;

    private SvgConverter() {
    }

    public static void drawOnCanvas(InputStream svg, PdfCanvas canvas, float x, float y) throws IOException {
        SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
        SVGDocument document = factory.createSVGDocument("file:/logo.svg", svg);
        UserAgentAdapter userAgent = new UserAgentAdapter();
        BridgeContext context = new BridgeContext(userAgent, new DocumentLoader(userAgent));
        context.setDynamicState(BridgeContext.STATIC);
        GraphicsNode node = new GVTBuilder().build(context, document);
        Dimension2D size = context.getDocumentSize();

        float width = (float) size.getWidth() * PX_TO_PT;
        float height = (float) size.getHeight() * PX_TO_PT;
        PdfContentByte content = canvas.openPdfContent();
        PdfTemplate template = content.createTemplate(width, height);
        Graphics2D graphics = template.createGraphicsShapes(width, height);
        try {
            graphics.scale(PX_TO_PT, PX_TO_PT);
            node.paint(graphics);
        } finally {
            graphics.dispose();
            context.dispose();
        }
        content.addTemplate(template, x, y);
    }
}
