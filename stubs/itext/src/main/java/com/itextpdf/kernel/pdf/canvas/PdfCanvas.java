// STAND-IN for iText 7's com.itextpdf.kernel.pdf.canvas.PdfCanvas (iText is AGPL and not used in this project).
// Only the operators 002's printing/PrinterManager calls; each one is written by OpenPDF's PdfContentByte.
package com.itextpdf.kernel.pdf.canvas;

import com.itextpdf.kernel.colors.DeviceRgb;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.extgstate.PdfExtGState;
import com.lowagie.text.pdf.PdfContentByte;

public class PdfCanvas {
    private final PdfContentByte content;

    public PdfCanvas(PdfPage page) {
        content = page.openPdfContent();
    }

    public PdfCanvas saveState() {
        content.saveState();
        return this;
    }

    public PdfCanvas restoreState() {
        content.restoreState();
        return this;
    }

    public PdfCanvas setExtGState(PdfExtGState extGState) {
        content.setGState(extGState.openPdfState());
        return this;
    }

    public PdfCanvas concatMatrix(double a, double b, double c, double d, double e, double f) {
        content.concatCTM((float) a, (float) b, (float) c, (float) d, (float) e, (float) f);
        return this;
    }

    public PdfCanvas beginText() {
        content.beginText();
        return this;
    }

    public PdfCanvas endText() {
        content.endText();
        return this;
    }

    public PdfCanvas setFillColor(DeviceRgb color) {
        content.setColorFill(color.awtColor());
        return this;
    }

    public PdfCanvas setFontAndSize(PdfFont font, float size) {
        content.setFontAndSize(font.baseFont(), size);
        return this;
    }

    /** The scale is a percentage, 100 being normal width. */
    public PdfCanvas setHorizontalScaling(float scale) {
        content.setHorizontalScaling(scale);
        return this;
    }

    public PdfCanvas moveText(double x, double y) {
        content.moveText((float) x, (float) y);
        return this;
    }

    public PdfCanvas showText(String text) {
        content.showText(text);
        return this;
    }

    /** Stand-in plumbing: the OpenPDF content this canvas writes to. */
    public PdfContentByte openPdfContent() {
        return content;
    }
}
