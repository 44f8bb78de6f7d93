package com.ralrovio.adcentral.printers

/**
 * The paper a printer holds; LABEL_29MM is the 29 mm roll the check-in label is drawn for.
 */
enum class PrinterPaperSize { LABEL_29MM }
