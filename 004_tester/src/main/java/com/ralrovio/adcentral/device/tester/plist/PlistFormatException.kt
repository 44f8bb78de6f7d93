/*
 * Defines the runtime exception raised for malformed or unsupported plist content.
 */
package com.ralrovio.adcentral.device.tester.plist

class PlistFormatException(message: String) :
    RuntimeException(message)
