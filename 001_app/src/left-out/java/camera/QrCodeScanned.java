/*
 * Value wrapper for one scanned QR code string; equality and hash come from the string alone, so
 * two events with identical text are equal.
 */
package camera;

import camera.core.LanguageTag;

import S5.Intrinsics;

public final class QrCodeScanned {
    public final String qrCode;
    public QrCodeScanned(String str) {
        Intrinsics.e(str, "qrCode");
        this.qrCode = str;
    }
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QrCodeScanned)) {
            return false;
        }
        return Intrinsics.a(this.qrCode, ((QrCodeScanned) obj).qrCode);
    }
    public int hashCode() {
        return this.qrCode.hashCode();
    }
    public String toString() {
        return LanguageTag.g("QRCodeScanned(qrCode=", this.qrCode, ")");
    }
}
