// STAND-IN for iText 7's com.itextpdf.kernel.pdf.extgstate.PdfExtGState (iText is AGPL and not used in this project).
// Only the opacity setters 002's printing/PrinterManager calls; the state is an OpenPDF PdfGState.
package com.itextpdf.kernel.pdf.extgstate;

import com.lowagie.text.pdf.PdfGState;

public class PdfExtGState {
    private final PdfGState state = new PdfGState();

    public PdfExtGState setFillOpacity(float opacity) {
        state.setFillOpacity(opacity);
        return this;
    }

    public PdfExtGState setStrokeOpacity(float opacity) {
        state.setStrokeOpacity(opacity);
        return this;
    }

    /** Stand-in plumbing: the OpenPDF graphics state. */
    public PdfGState openPdfState() {
        return state;
    }
}
