// STAND-IN for iText 7's com.itextpdf.kernel.colors.DeviceRgb (iText is AGPL and not used in this project).
// Only what 002's printing/PrinterManager calls; stubs/itext hands the drawing on to OpenPDF.
package com.itextpdf.kernel.colors;

import java.awt.Color;

public class DeviceRgb {
    private final Color color;

    public DeviceRgb(int r, int g, int b) {
        color = new Color(r, g, b);
    }

    /** Stand-in plumbing: the colour as OpenPDF takes it. */
    public Color awtColor() {
        return color;
    }
}
