/*
 * Parses one element at '<' by reading its start tag, then its body unless it is self-closing, and
 * steps past the final '>'. The context's fields must already be cleared.
 */
package com.ralrovio.adcentral.device.tester.xml

import com.ralrovio.adcentral.util.resources.xml.*

internal fun XmlParsingContext.parseNextElement(): XmlElement {
    if (c != '<') {
        throw RuntimeException("Invalid XML: ${xml.substring(i)}")
    }

    if (!parseStartingTag()) {
        parseBody()
    }

    if (hasNext()) next()
    return XmlElement(
        name = name!!,
        attributes = attributes ?: emptyList(),
        children = children ?: emptyList(),
        text = text,
    )
}
