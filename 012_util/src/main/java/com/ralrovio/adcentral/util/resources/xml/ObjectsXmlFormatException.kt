/*
 * Signals Objects XML content that cannot be mapped, as an unchecked exception.
 */
package com.ralrovio.adcentral.util.resources.xml

internal class ObjectsXmlFormatException(message: String) : RuntimeException(message)
