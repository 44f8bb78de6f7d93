package com.ralrovio.adcentral.printers

/**
 * What a printer is used for; the label printing in printing/ prints only on LABEL printers.
 */
enum class PrinterType { NONE, PDF, TICKET, LABEL }
