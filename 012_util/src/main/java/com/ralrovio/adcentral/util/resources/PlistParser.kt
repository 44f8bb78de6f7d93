/*
 * Finds the plist root in the parsed XML and converts its single child to Kotlin values; zero or
 * several children give null.
 */
package com.ralrovio.adcentral.util.resources

import com.ralrovio.adcentral.util.resources.xml.XmlParser

public object PlistParser {

    public fun parse(xml: String, lineByLine: Boolean = false): Any? {
        val doc = XmlParser.parse(xml)
        val plistXml = doc.children.first { it.name == "plist" }
        return plistXml.children.singleOrNull()?.processPlistValue(lineByLine)
    }
}
