/*
 * Shows a small borderless popup window near the system tray, where the user picks a label
 * printer, prints a test label or saves the choice. Calls to show and hide are re-posted to the
 * Swing event thread, and window holds the one open popup. Showing starts a background warm-up of
 * PrinterManager, places the window on the screen under the anchor point and wires the Compose
 * card's callbacks. Test prints run on their own daemon thread, and saving writes the printer name
 * to encrypted settings under an environment-scoped key, then closes the popup.
 */
package com.ralrovio.adcentral.diagnostic.tray

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.awt.ComposeWindow
import com.ralrovio.adcentral.diagnostic.tray.compose.LabelPrinterPopupCard
import com.ralrovio.adcentral.diagnostic.tray.compose.buildProvenanceHeight
import com.ralrovio.adcentral.diagnostic.tray.printing.LabelData
import com.ralrovio.adcentral.diagnostic.tray.printing.PrinterManager
import com.ralrovio.adcentral.diagnostic.tray.printing.Resources
import com.ralrovio.adcentral.diagnostic.tray.resources.nullableEncryptedString
import com.ralrovio.adcentral.printers.Printer
import com.ralrovio.adcentral.printers.PrinterPaperSize
import com.ralrovio.adcentral.printers.PrinterType
import java.awt.Color
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Point
import java.awt.TrayIcon
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.geom.RoundRectangle2D
import java.io.File
import java.time.LocalDateTime
import javax.swing.SwingUtilities

internal class LabelPrinterPopupController(
    private val trayIconProvider: () -> TrayIcon?
) {

    /**
     * Volatile because isVisible may be called from threads other than the event thread that
     * writes this field.
     */
    @Volatile
    private var window: ComposeWindow? = null

    fun isVisible(): Boolean = window?.isVisible == true

    fun show(version: String, printers: List<String>, anchorOnScreen: Point? = null) {
        // All window work must happen on the Swing event thread, so calls from elsewhere are
        // re-posted with the same arguments.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { show(version, printers, anchorOnScreen) }
            return
        }
        // A second show while a popup is on screen does nothing, so there is never more than one
        // popup.
        if (window?.isShowing == true) return

        Thread(PrinterManager::warmUp, "label-printer-warm-up").apply {
            isDaemon = true
            start()
        }

        val selectedPrinterName = selectedPrinterName()
        val anchor = anchorOnScreen ?: MouseInfo.getPointerInfo().location
        // Picks the monitor whose bounds contain the anchor, falling back to the default screen if
        // the point lies outside every monitor.
        val device = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
            .firstOrNull { it.defaultConfiguration.bounds.contains(anchor) }
            ?: GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice

        val popupWindow = ComposeWindow(device.defaultConfiguration).apply {
            isUndecorated = true
            isAlwaysOnTop = true
            // The width is fixed at 290 and the height is 420 plus buildProvenanceHeight; the
            // shape and placement below read these values back.
            setSize(290, 420 + buildProvenanceHeight)
            // Clips the window to a rounded rectangle with 24-pixel corner arcs, using the height
            // that was just set.
            shape = RoundRectangle2D.Float(
                0f,
                0f,
                290f,
                height.toFloat(),
                24f,
                24f
            )
            location = trayPopupLocation(device.defaultConfiguration, anchor, width, height)
            addKeyListener(object : KeyAdapter() {
                override fun keyPressed(e: KeyEvent) {
                    if (e.keyCode == KeyEvent.VK_ESCAPE) hide()
                }
            })
            setContent {
                MaterialTheme {
                    LabelPrinterPopupCard(
                        version = version,
                        printers = printers,
                        selectedPrinterName = selectedPrinterName,
                        onClose = { hide() },
                        onTestPrinter = { printerName ->
                            logLabelPrinter("Test printer clicked -> printer=$printerName")
                            Thread {
                                // Printing runs off the event thread so the popup stays
                                // responsive; any exception is logged instead of ending the thread
                                // unseen.
                                runCatching {
                                    val printed = printTestLabel(printerName)
                                    logLabelPrinter("Test printer finished -> printer=$printerName, printed=$printed")
                                }.onFailure { throwable ->
                                    logLabelPrinter("Test printer failed -> printer=$printerName, error=${throwable.message}")
                                    throwable.printStackTrace()
                                }
                            }.apply {
                                name = "label-printer-test"
                                isDaemon = true
                                start()
                            }
                        },
                        onSavePrinter = { printerName ->
                            savePrinterSelection(printerName)
                            hide()
                        }
                    )
                }
            }
            // An alpha of 1 out of 255 keeps the window nearly invisible outside the clipped card
            // content.
            background = Color(0, 0, 0, 1)
        }

        window = popupWindow
        installDismissOnFocusLost(popupWindow) {
            // The identity check stops a late focus-loss callback from an older popup from closing
            // a newer one.
            if (window === popupWindow) hide()
        }
        showPopupWindow(popupWindow)
    }

    fun hide() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { hide() }
            return
        }
        val target = window
        // Clearing the field before dispose makes isVisible false at once and makes the identity
        // check in show fail for this window.
        window = null
        target?.dispose()
    }

    private fun printerSettingsKey(): String =
        environmentSettingsKey("printer-selected")

    private fun selectedPrinterName(): String? {
        // Reading the delegated property loads the stored name, which is null when nothing has
        // been saved.
        val selectedPrinterName by settings.nullableEncryptedString(printerSettingsKey())
        return selectedPrinterName
    }

    private fun savePrinterSelection(printerName: String) {
        // Assigning to the delegated property writes the name through to settings.
        var storedPrinterName by settings.nullableEncryptedString(printerSettingsKey())
        storedPrinterName = printerName
        trayIconProvider()?.displayMessage(
            "Checkup Diagnostics Agent",
            "✅ Label printer saved successfully and ready to use.",
            TrayIcon.MessageType.NONE
        )
    }

    private fun printTestLabel(printerName: String): Boolean {
        val data = LabelData(
            testId = "BA96231CBB5642",
            modelBrand = "IPHONE 11 / APPLE",
            capacity = "64GB",
            color = "PURPLE",
            battery = "87 % / 926\nCYCLES",
            imei = "352901234567890",
            wipe = "YES",
            issues = "SILENT MODE ON, SILENT\nMODE OFF, VOLUME UP, + 4"
        )
        // Builds a one-off label printer: one copy, 29 mm label paper, an empty paperId, and the
        // system printer name used as both id and display name.
        val printer = Printer(
            id = printerName,
            type = PrinterType.LABEL,
            printerName = printerName,
            paperId = "",
            name = printerName,
            copies = 1,
            default = true,
            paperSize = PrinterPaperSize.LABEL_29MM
        )
        return PrinterManager.printLabel(data, printer)
    }

    private fun logLabelPrinter(message: String) {
        // Logging is turned off when BuildKonfig.isProd is set.
        if (BuildKonfig.isProd) return
        println(message)
        // Failures while writing the log file are swallowed, so logging can never break printing.
        runCatching {
            File("${Resources.temp}/label-printer.log").apply {
                parentFile?.mkdirs()
                appendText("[${LocalDateTime.now()}] $message\n")
            }
        }
    }
}
