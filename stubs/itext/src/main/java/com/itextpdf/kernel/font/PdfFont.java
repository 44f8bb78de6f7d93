// STAND-IN for iText 7's com.itextpdf.kernel.font.PdfFont (iText is AGPL and not used in this project).
// Only what 002's printing/PrinterManager calls; the font is an OpenPDF BaseFont.
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

public class PdfFont {
    private final BaseFont baseFont;

    PdfFont(BaseFont baseFont) {
        this.baseFont = baseFont;
    }

    /** Width of the text in points at the given font size. */
    public float getWidth(String text, float fontSize) {
        return baseFont.getWidthPoint(text, fontSize);
    }

    /** Stand-in plumbing: the OpenPDF font the canvas draws with. */
    public BaseFont baseFont() {
        return baseFont;
    }
}
