// STAND-IN for iText 7's com.itextpdf.kernel.pdf.PdfPage (iText is AGPL and not used in this project).
// What PdfDocument.addNewPage returns and PdfCanvas draws on: an OpenPDF page's content.
package com.itextpdf.kernel.pdf;

import com.lowagie.text.pdf.PdfContentByte;

public class PdfPage {
    private final PdfContentByte content;

    PdfPage(PdfContentByte content) {
        this.content = content;
    }

    /** Stand-in plumbing: the OpenPDF content of this page. */
    public PdfContentByte openPdfContent() {
        return content;
    }
}
