/*
 * Lists printers via the printers module and keeps only their names.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.printers.Printers

internal suspend fun lookPrinterNames(): List<String> = Printers.lookPrinters(true).map { it.name }
