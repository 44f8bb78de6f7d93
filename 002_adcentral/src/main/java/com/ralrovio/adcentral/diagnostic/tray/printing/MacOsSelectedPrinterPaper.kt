/*
 * Callers pass a printer name and a PageFormat to validate, which packs the paper size and
 * imageable area into six doubles and hands them to a native routine. That routine writes the
 * printer's real values into a second array, and validate returns a copy of the format carrying
 * those values. The native library is located and loaded only on first use.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.sun.jna.Library
import com.sun.jna.Native
import java.awt.print.PageFormat
import java.awt.print.Paper
import java.io.File

// Validates the selected printer's paper through a lazily loaded native macOS library.
internal object MacOsSelectedPrinterPaper {
    private const val LIBRARY_PATH = "mac/x86_64/libselected_printer_paper.dylib"

    /**
     * Loading happens on first access and throws if the library file is missing; because Kotlin's
     * lazy does not store a thrown exception, the next access tries again.
     */
    private val nativePaper: NativePaper by lazy {
        val library = findLibrary()
            ?: throw IllegalStateException("Missing macOS selected-printer paper validator ($LIBRARY_PATH)")
        Native.load(library.absolutePath, NativePaper::class.java)
    }

    // Searches the Compose resources directory first, then paths relative to the working directory.
    internal fun findLibrary(): File? {
        val resources = System.getProperty("compose.application.resources.dir")
        return buildList {
            // A missing or blank resources property skips the two resource-directory candidates;
            // if no candidate is an existing file the result is null and nativePaper throws.
            if (!resources.isNullOrBlank()) {
                add(File(resources, LIBRARY_PATH))
                add(File(resources, "common/$LIBRARY_PATH"))
            }
            add(File("app/resources/common/$LIBRARY_PATH"))
            add(File("resources/common/$LIBRARY_PATH"))
        }.firstOrNull(File::isFile)
    }

    fun validate(printerName: String, source: PageFormat): PageFormat {
        // A blank name, or source paper failing validPaper, is rejected with
        // IllegalArgumentException before nativePaper is touched, so bad input never loads the
        // library.
        require(printerName.isNotBlank()) { "Selected printer name is empty" }
        val paper = source.paper
        // The order is width, height, imageable x, imageable y, imageable width, imageable height;
        // the actual array is read back below in the same order.
        val requested = DoubleArray(6).also {
            it[0] = paper.width
            it[1] = paper.height
            it[2] = paper.imageableX
            it[3] = paper.imageableY
            it[4] = paper.imageableWidth
            it[5] = paper.imageableHeight
        }
        require(requested.validPaper) { "Invalid source paper for $printerName" }
        val actual = DoubleArray(6)
        // Status 0 is the only result accepted, and the returned values must pass the same
        // geometry check as the input.
        val status = nativePaper.validate_selected_printer_paper(printerName, requested, actual)
        check(status == 0 && actual.validPaper) {
            "Cannot resolve printable area for selected printer $printerName (status=$status)"
        }
        // Only the clone gets the new Paper, so the caller's PageFormat keeps its original values.
        return (source.clone() as PageFormat).also {
            it.paper = Paper().apply {
                setSize(actual[0], actual[1])
                setImageableArea(actual[2], actual[3], actual[4], actual[5])
            }
        }
    }

    /**
     * Requires finite values, positive paper and imageable sizes, a non-negative origin, and the
     * imageable area inside the paper with 0.001 pt of slack; on a 288 pt wide paper, x 0 with
     * width 288.0005 still passes.
     */
    private val DoubleArray.validPaper: Boolean
        get() = all(Double::isFinite) && this[0] > 0 && this[1] > 0 &&
            this[2] >= 0 && this[3] >= 0 && this[4] > 0 && this[5] > 0 &&
            this[2] + this[4] <= this[0] + .001 && this[3] + this[5] <= this[1] + .001

    /**
     * JNA binds the function by its exact name; the code treats 0 as success and expects six
     * doubles written into output.
     */
    private interface NativePaper : Library {
        fun validate_selected_printer_paper(
            printerName: String,
            input: DoubleArray,
            output: DoubleArray,
        ): Int
    }
}
