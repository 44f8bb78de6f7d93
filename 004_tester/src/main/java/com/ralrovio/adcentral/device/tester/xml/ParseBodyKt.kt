/*
 * Reads an element's content after its start tag and stops on its closing tag's '>'. Text runs are
 * joined into text, and each nested start tag is parsed as a child in the same context. For "hi
 * <b/> there" the text becomes "hi there", because whitespace is dropped only at the start of a
 * run.
 */
package com.ralrovio.adcentral.device.tester.xml

import com.ralrovio.adcentral.util.resources.xml.*

internal fun XmlParsingContext.parseBody() {
    skipWhitespace()

    while (hasNext()) {
        if (c == '<') {
            if (sb.isNotEmpty()) {
                text = text?.plus(sb.getAndClear()) ?: sb.getAndClear()
            }

            val nextNonWhitespaceC = peekNextNonWhitespaceC()

            if (nextNonWhitespaceC == '/') {
                skipUntil { it == '>' }
                return
            }

            // Keep this element's state while the child element is parsed in the same context
            val parentName = name
            val parentAttributes = attributes
            val parentChildren = children
            val parentText = text
            name = null
            attributes = null
            children = null
            text = null
            val child = parseNextElement()
            name = parentName
            attributes = parentAttributes
            children = parentChildren
            text = parentText

            children = (children ?: mutableListOf()).apply { add(child) }
            continue
        }

        if (!c.isWhitespace() || sb.isNotEmpty()) {
            sb.append(c)
        }

        next()
    }
}
