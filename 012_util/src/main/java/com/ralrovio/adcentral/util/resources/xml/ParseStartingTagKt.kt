/*
 * Parses a start tag from the shared context, setting name and appending attributes, and reports
 * whether the tag is self-closing. Tags beginning with '?' or '!' are skipped first. On true the
 * cursor rests on the tag's '>'. On false it has moved past '>' so the caller can read the body.
 */
package com.ralrovio.adcentral.util.resources.xml

fun XmlParsingContext.parseStartingTag(): Boolean {
    if (c != '<') {
        throw RuntimeException("Must be called at the beginning of a tag. Expected '<' as first character.")
    }

    while (true) {
        next()

        skipWhitespace()

        // Skips to the next '<' and loops back, so several such tags in a row are all passed over.
        if (c == '?' || c == '!') {
            skipUntil { it == '<' }
        } else {
            break
        }
    }

    collectElementName()
    collectElementAttributes()

    if (c == '/') {
        next()
        skipWhitespace()
        if (c == '>') return true
    }

    if (c == '>') {
        if (hasNext()) next()
    }

    return false
}

private fun XmlParsingContext.collectElementName() {
    skipWhitespace()
    while (c.isElementNameChar()) {
        sb.append(c)
        next()
    }
    name = sb.getAndClear()
}

private fun XmlParsingContext.collectElementAttributes() {
    // <a x="1" y> yields [(x, 1), (y, null)]. After each value the cursor sits on the closing
    // quote, which skipUntil steps past because quotes are not name characters.
    skipUntil { it.isAttributeNameChar() || it == '/' || it == '>' }

    while (hasNext() && c != '\\' && c != '/' && c != '>') {
        var attributeName: String
        var attributeValue: String?

        while (c.isAttributeNameChar()) {
            sb.append(c)
            next()
        }
        attributeName = sb.getAndClear()
        attributeValue = null

        skipWhitespace()

        if (c == '=') {
            next()
            skipWhitespace()

            // Values must be quoted, and only the matching quote ends them, so 'a"b' keeps the
            // double quote.
            if (c != '\"' && c != '\'') {
                throw XmlFormatException("Expected a '\"' or '\\'' after '=' for attribute value, but found '${c}'")
            }

            val attrEnd = c
            next()

            while (c != attrEnd && hasNext()) {
                sb.append(c)
                next()
            }

            attributeValue = sb.getAndClear()
        }

        attributes = (attributes ?: mutableListOf()).apply { add(attributeName to attributeValue) }

        skipUntil { it.isAttributeNameChar() || it == '/' || it == '>' }
    }

}

/**
 * Names may use ASCII letters, digits, '_', '-' and '.'; any other character ends the name.
 */
private fun Char.isElementNameChar(): Boolean =
    this == '_' || this == '-' || this == '.' ||
            this in 'a'..'z' ||
            this in 'A'..'Z' ||
            this in '0'..'9'

private fun Char.isAttributeNameChar(): Boolean =
    this == '_' || this == '-' || this == '.' ||
            this in 'a'..'z' ||
            this in 'A'..'Z' ||
            this in '0'..'9'
