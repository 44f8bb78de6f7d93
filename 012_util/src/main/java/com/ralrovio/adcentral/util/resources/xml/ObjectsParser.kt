/*
 * Finds the first Objects element in the parsed XML and converts its only child, else returns
 * null.
 */
package com.ralrovio.adcentral.util.resources.xml

public object ObjectsParser {
    public fun parse(xml: String): Any? {
        val doc = XmlParser.parse(xml)
        val objectsXml = doc.children.first { it.name == "Objects" }
        return objectsXml.children.singleOrNull()?.processValue()
    }
}
