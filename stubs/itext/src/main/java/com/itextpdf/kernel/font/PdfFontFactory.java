// STAND-IN for iText 7's com.itextpdf.kernel.font.PdfFontFactory (iText is AGPL and not used in this project).
// Only the three createFont forms 002's printing/PrinterManager calls; the fonts are OpenPDF BaseFonts.
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;
import java.io.IOException;

public final class PdfFontFactory {
    private PdfFontFactory() {
    }

    /** A standard PDF font by name (for example "Helvetica"), not embedded. */
    public static PdfFont createFont(String fontName) throws IOException {
        return new PdfFont(BaseFont.createFont(fontName, BaseFont.CP1252, BaseFont.NOT_EMBEDDED));
    }

    /** A TrueType font file, embedded with the given encoding (for example "Identity-H"). */
    public static PdfFont createFont(String fontProgram, String encoding) throws IOException {
        return new PdfFont(BaseFont.createFont(fontProgram, encoding, BaseFont.EMBEDDED));
    }

    /** TrueType font bytes, embedded with the given encoding. */
    public static PdfFont createFont(byte[] fontProgram, String encoding) throws IOException {
        // OpenPDF picks the font kind from the name's extension; the bytes are the font.
        return new PdfFont(BaseFont.createFont("font.ttf", encoding, BaseFont.EMBEDDED, false, fontProgram, null));
    }
}
