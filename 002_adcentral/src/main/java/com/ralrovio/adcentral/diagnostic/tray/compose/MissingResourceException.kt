/*
 * Thrown by svgResource when the system class loader has no stream for the path.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

class MissingResourceException(path: String) : Exception("Missing resource: $path")
