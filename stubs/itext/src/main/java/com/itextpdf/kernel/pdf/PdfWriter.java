// STAND-IN for iText 7's com.itextpdf.kernel.pdf.PdfWriter (iText is AGPL and not used in this project).
// Only what 002's printing/PrinterManager calls; PdfDocument writes through OpenPDF into this file.
package com.itextpdf.kernel.pdf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PdfWriter {
    final OutputStream out;

    public PdfWriter(File file) throws FileNotFoundException {
        out = new FileOutputStream(file);
    }
}
