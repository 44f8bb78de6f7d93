/*
 * Reads QR codes from camera frames by running ZXing's QRCodeReader on the luminance plane. Every
 * frame that decodes calls onScanned, so a code held in view is reported again and again.
 */
package app.camera3

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * The camera session's QR scanner: each frame (its Y plane's luminance) that holds a QR code hands
 * its text to [onScanned].
 */
class QrScannerPlugin(private val onScanned: (String) -> Unit) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val plane = image.planes[0]
        // The bytes are copied before close because the plane's buffer may be reused afterwards;
        // duplicate leaves the buffer's position untouched.
        val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) }
        // rowStride is used as the data width, and the crop to image.width drops each row's
        // padding.
        val frame = PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
        image.close()
        val text = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(frame))).text
        } catch (e: ReaderException) {
            // No code in this frame (or not readable yet): wait for the next one.
            return
        }
        onScanned(text)
    }
}
