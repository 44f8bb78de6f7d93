// STAND-IN for iText 7's com.itextpdf.kernel.pdf.PdfDocument (iText is AGPL and not used in this project).
// Only what 002's printing/PrinterManager calls; the document is an OpenPDF Document. Closing it writes the file.
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.geom.PageSize;
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;

public class PdfDocument {
    private final Document document = new Document();
    private final com.lowagie.text.pdf.PdfWriter writer;

    public PdfDocument(PdfWriter writer) {
        this.writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, writer.out);
    }

    public PdfPage addNewPage(PageSize pageSize) {
        document.setPageSize(new Rectangle(pageSize.getWidth(), pageSize.getHeight()));
        document.setMargins(0, 0, 0, 0);
        if (document.isOpen()) {
            document.newPage();
        } else {
            document.open();
        }
        // OpenPDF drops pages that stay empty; iText keeps every page it was asked for.
        writer.setPageEmpty(false);
        // Every PdfPage here shares the writer's one content, so drawing on an older page lands on
        // the newest, unlike iText.
        return new PdfPage(writer.getDirectContent());
    }

    public void close() {
        document.close();
    }
}
