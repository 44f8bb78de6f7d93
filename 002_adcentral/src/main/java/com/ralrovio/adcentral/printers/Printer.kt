package com.ralrovio.adcentral.printers

/**
 * A printer as the agent knows it. [printerName] is the name of the operating system's print
 * service, [name] the name shown to the user, [copies] how many labels each print makes.
 */
data class Printer(
    val id: String,
    val type: PrinterType,
    val printerName: String,
    val paperId: String,
    val name: String,
    val copies: Int,
    val default: Boolean,
    val paperSize: PrinterPaperSize?,
)
