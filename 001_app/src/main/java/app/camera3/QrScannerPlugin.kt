package app.camera3

import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/** The camera session's QR scanner: each frame that holds a QR code hands its text to [onScanned]. */
class QrScannerPlugin(private val onScanned: (String) -> Unit) : (LuminanceSource) -> Unit {
    override fun invoke(frame: LuminanceSource) {
        val text = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(frame))).text
        } catch (e: ReaderException) {
            // No code in this frame (or not readable yet): wait for the next one.
            return
        }
        onScanned(text)
    }
}
