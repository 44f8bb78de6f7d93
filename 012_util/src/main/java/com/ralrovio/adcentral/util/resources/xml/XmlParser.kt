/*
 * Scans the string with one XmlParsingContext and hands each '<' found at top level to
 * parseNextElement. Every other character is skipped, so text between top-level elements is
 * dropped.
 */
package com.ralrovio.adcentral.util.resources.xml

/**
 * Parses a whole document; the returned element is the unnamed document root, whose children are
 * the top-level elements.
 */
object XmlParser {
    fun parse(xml: String): XmlElement {
        val context = XmlParsingContext(xml)
        val children = mutableListOf<XmlElement>()
        context.skipWhitespace()
        while (context.hasNext()) {
            if (context.c == '<') children.add(context.parseNextElement()) else context.next()
        }
        return XmlElement("", emptyList(), children, null)
    }
}
