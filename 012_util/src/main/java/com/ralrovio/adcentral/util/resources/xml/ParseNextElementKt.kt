/*
 * Parses one element at '<': reads its start tag, parses the body unless the start tag reports the
 * element finished, steps past the last character, then builds the element.
 */
@file:JvmName("ParseNextElementKt")

package com.ralrovio.adcentral.util.resources.xml

public fun XmlParsingContext.parseNextElement(): XmlElement {
    if (c != '<') {
        throw RuntimeException("Invalid XML: " + xml.substring(i))
    }

    val isElementFinished = parseStartingTag()

    if (!isElementFinished) {
        parseBody()
    }

    if (hasNext()) {
        next()
    }

    return XmlElement(
        name!!,
        attributes.orEmpty(),
        children.orEmpty(),
        text,
    )
}
