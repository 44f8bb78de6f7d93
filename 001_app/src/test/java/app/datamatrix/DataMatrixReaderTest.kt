/*
 * Tests app.datamatrix.DataMatrixReader on synthetic frames. ZXing's DataMatrixWriter draws a
 * symbol, frame turns it into a binarised bitmap, and each test decodes that bitmap with or
 * without the PURE_BARCODE hint.
 */
package app.datamatrix

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.datamatrix.DataMatrixWriter
import org.junit.Assert.assertEquals
import org.junit.Test

class DataMatrixReaderTest {
    /** A 200x200 camera-like frame of a generated symbol: black modules on white. */
    private fun frame(matrix: BitMatrix?): BinaryBitmap {
        // Pixel i sits at x = i % 200 and y = i / 200. Set modules become opaque black and every
        // other pixel becomes -1, which is opaque white; a null matrix gives an all-white frame.
        val pixels = IntArray(200 * 200) { i -> if (matrix != null && matrix.get(i % 200, i / 200)) 0xFF000000.toInt() else -1 }
        return BinaryBitmap(HybridBinarizer(RGBLuminanceSource(200, 200, pixels)))
    }

    /**
     * Declared as a getter, so each use encodes a new 200x200 matrix.
     */
    private val symbol get() = DataMatrixWriter().encode("ADC-1234", BarcodeFormat.DATA_MATRIX, 200, 200)

    @Test
    fun decodesFrameByFindingCorners() {
        val result = DataMatrixReader().decode(frame(symbol), null)
        assertEquals("ADC-1234", result.text)
        assertEquals(4, result.resultPoints.size)
    }

    @Test
    fun decodesPureBarcode() {
        val result = DataMatrixReader().decode(frame(symbol), mapOf(DecodeHintType.PURE_BARCODE to true))
        assertEquals("ADC-1234", result.text)
        assertEquals("]d1", result.resultMetadata[com.google.zxing.ResultMetadataType.SYMBOLOGY_IDENTIFIER])
    }

    @Test(expected = NotFoundException::class)
    fun blankFrameIsNotFound() {
        // A blank frame holds no symbol, so decoding must throw NotFoundException.
        DataMatrixReader().decode(frame(null), mapOf(DecodeHintType.PURE_BARCODE to true))
    }
}
