// STAND-IN for iText 7's com.itextpdf.kernel.geom.PageSize (iText is AGPL and not used in this project).
// Only what 002's printing/PrinterManager calls; stubs/itext hands the drawing on to OpenPDF.
package com.itextpdf.kernel.geom;

/** A page size in PDF points (72 per inch). */
public class PageSize {
    private final float width;
    private final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
