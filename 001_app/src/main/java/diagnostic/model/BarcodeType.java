/*
 * Kinds of barcode the code tells apart: CODE and QR.
 */
package diagnostic.model;

public enum BarcodeType {
    CODE,
    QR
}
