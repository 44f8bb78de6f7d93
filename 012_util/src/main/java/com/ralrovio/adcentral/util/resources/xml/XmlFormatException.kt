/*
 * An unchecked parse error that carries only a message, with no cause.
 */
package com.ralrovio.adcentral.util.resources.xml

class XmlFormatException(message: String) : RuntimeException(message)
