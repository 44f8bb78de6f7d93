/*
 * Lowercases under Locale.ROOT, so the result does not depend on the user's locale settings.
 */
package com.ralrovio.adcentral.diagnostic.tray.resources

import java.util.Locale

fun String.lowerCase(): String = lowercase(Locale.ROOT)
