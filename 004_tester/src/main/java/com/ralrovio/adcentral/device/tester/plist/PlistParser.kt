/*
 * Converts plist XML into Kotlin values. It starts from the first top-level plist element and
 * converts that element's only child. If the plist element has zero or several children, the
 * result is null.
 */
package com.ralrovio.adcentral.device.tester.plist

import com.ralrovio.adcentral.util.resources.xml.XmlParser

object PlistParser {
    fun parse(xml: String, lineByLine: Boolean = false): Any? {
        val doc = XmlParser.parse(xml)
        val plistXml = doc.children.first { it.name == "plist" }
        val dictXml = if (plistXml.children.size == 1) plistXml.children.first() else null
        return dictXml?.processPlistValue(lineByLine)
    }

}
