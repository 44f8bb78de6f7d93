package com.ralrovio.adcentral.util.resources

/**
 * Exception class to handle errors related to the plist format.
 */
class PlistFormatException(message: String) : RuntimeException(message)
