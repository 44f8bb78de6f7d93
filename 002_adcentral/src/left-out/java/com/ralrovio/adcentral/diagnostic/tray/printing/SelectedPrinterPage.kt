package com.ralrovio.adcentral.diagnostic.tray.printing

import java.awt.print.PageFormat
import javax.print.attribute.standard.MediaSizeName

/**
 * Pairs the final page format with its media, which may be null.
 */
internal data class SelectedPrinterPage(val format: PageFormat, val media: MediaSizeName?)
