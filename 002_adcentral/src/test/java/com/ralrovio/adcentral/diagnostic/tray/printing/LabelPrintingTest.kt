/*
 * Checks the 29 mm check-in label end to end: the PDF that PrinterManager writes to
 * Resources.temp, the rule that only label printers with 29 mm paper print, the printer list built
 * from the Java print services, and a real job through the CUPS PDF queue. The class setup runs
 * once before all tests, so Resources.temp resolves to a temporary folder. The print-job test then
 * polls the cups-pdf output folder, since the queued job writes its PDF some time after print
 * returns.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.diagnostic.tray.environmentSettingsKey
import com.ralrovio.adcentral.diagnostic.tray.resources.nullableEncryptedString
import com.ralrovio.adcentral.diagnostic.tray.settings
import com.ralrovio.adcentral.printers.Printer
import com.ralrovio.adcentral.printers.PrinterPaperSize
import com.ralrovio.adcentral.printers.PrinterType
import com.ralrovio.adcentral.printers.Printers
import java.io.File
import java.nio.file.Files
import javax.print.PrintServiceLookup
import javax.print.attribute.standard.QueuedJobCount
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.BeforeClass
import org.junit.Test

/** The 29 mm check-in label: its PDF, the printer list and a print job on the CUPS PDF queue (.ci/cups). */
class LabelPrintingTest {
    companion object {
        /** The CUPS queue .ci/cups adds: cups-pdf with a 28 x 89 mm label paper; its PDFs land in [CUPS_PDF_OUT]. */
        const val QUEUE = "PDF"
        /**
         * Files already in this folder before a print are ignored by comparing against a snapshot.
         */
        val CUPS_PDF_OUT = File("/var/spool/cups-pdf/labels")

        @BeforeClass
        @JvmStatic
        fun resourcesDir() {
            // Resources.temp (where the label PDF is written) is this folder on Linux.
            if (System.getProperty("compose.application.resources.dir") == null) {
                // Set only when the property is missing, so a folder given on the JVM command line
                // is kept.
                System.setProperty("compose.application.resources.dir", Files.createTempDirectory("labels").toString())
            }
        }
    }

    /**
     * Shared label whose values the PDF test expects back in upper case; other tests copy it with
     * their own test id so their PDF names don't collide.
     */
    private val label = LabelData("t-1001", "Galaxy S21 / Samsung", "128GB", "Black", "91 % / 412 cycles", "356789012345678", "Yes", "None")

    private fun pdfText(file: File) = Loader.loadPDF(file).use { PDFTextStripper().getText(it) }

    @Test
    fun labelPdfHoldsTheLabelValues() {
        PrinterManager.createCheckInLabel29mm(label)

        val file = File(Resources.temp, "Label-t-1001.pdf")
        val text = pdfText(file)
        // Captions keep their case but values come back upper-cased, e.g. t-1001 becomes T-1001
        // and Black becomes BLACK, while 128GB and the IMEI are unchanged.
        listOf("Test ID:", "T-1001", "Model / Brand", "GALAXY S21 / SAMSUNG", "128GB", "BLACK", "Battery", "91 % / 412 CYCLES", "IMEI", "356789012345678", "Wipe", "YES", "Issues", "NONE")
            .forEach { assertTrue(it in text, "'$it' missing from:\n$text") }
        // The page is the landscape label size in points: 89 mm / 25.4 × 72 ≈ 252.28 wide and 28
        // mm ≈ 79.37 high.
        Loader.loadPDF(file).use { assertEquals(252.28f to 79.37f, it.getPage(0).mediaBox.let { box -> box.width to box.height }) }
    }

    @Test
    fun labelOnlyPrintsOnLabelPrintersWith29mmPaper() {
        val ticketPrinter = Printer(QUEUE, PrinterType.TICKET, QUEUE, "", QUEUE, 1, true, PrinterPaperSize.LABEL_29MM)
        val noPaper = ticketPrinter.copy(type = PrinterType.LABEL, paperSize = null)

        assertFalse(PrinterManager.printLabel(label.copy(testId = "t-1002"), ticketPrinter))
        assertFalse(PrinterManager.printLabel(label.copy(testId = "t-1002"), noPaper))
        // No PDF for t-1002 shows that the type and paper checks run before the label file is
        // written.
        assertFalse(File(Resources.temp, "Label-t-1002.pdf").exists())
    }

    @Test
    fun printerListComesFromThePrintServices() = runBlocking {
        val printers = Printers.lookPrinters(true)

        // Same names in the same order as the print services, so the list is neither filtered nor
        // sorted.
        assertEquals(PrintServiceLookup.lookupPrintServices(null, null).map { it.name }, printers.map { it.name })
        assertTrue(printers.all { it.type == PrinterType.LABEL && it.paperSize == PrinterPaperSize.LABEL_29MM })
    }

    @Test
    fun savedPrinterGetsTheLabelAsAPdfFromTheCupsQueue() {
        var selectedPrinter by settings.nullableEncryptedString(environmentSettingsKey("printer-selected"))
        selectedPrinter = QUEUE
        // listFiles returns null when the folder is missing; orEmpty turns that into an empty
        // snapshot.
        val before = CUPS_PDF_OUT.listFiles().orEmpty().toSet()

        assertTrue(AutomaticLabelPrinter.print(label.copy(testId = "t-1003")))

        // The file is whole once CUPS has no job left on the queue and the PDF reads (cups-pdf may
        // still be writing it). Java prints through PostScript, so the label reaches cups-pdf as
        // drawing, not as text.
        val queue = PrintServiceLookup.lookupPrintServices(null, null).single { it.name == QUEUE }
        // Up to 60 polls of 500 ms, about 30 seconds; singleOrNull gives null while there are no
        // new files or several, so polling continues.
        val printed = (1..60).firstNotNullOfOrNull {
            Thread.sleep(500)
            CUPS_PDF_OUT.listFiles().orEmpty().singleOrNull { it !in before }
                ?.takeIf { queue.getAttribute(QueuedJobCount::class.java)?.value == 0 }
                ?.takeIf { file -> runCatching { Loader.loadPDF(file).close() }.isSuccess }
        }
        assertNotNull(printed, "no PDF from queue $QUEUE in $CUPS_PDF_OUT")
        Loader.loadPDF(printed).use { pdf ->
            assertEquals(79.37f to 252.28f, pdf.getPage(0).mediaBox.let { it.width to it.height })
            val page = PDFRenderer(pdf).renderImage(0)
            // Infix and binds tighter than <, so alpha is masked off first; pure black 0x000000
            // passes and white 0xFFFFFF does not, so any passing pixel means something was drawn.
            assertTrue((0 until page.width).any { x -> (0 until page.height).any { y -> page.getRGB(x, y) and 0xFFFFFF < 0x808080 } })
        }
    }
}
