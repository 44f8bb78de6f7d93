@file:JvmName("ParseBodyKt")

package com.ralrovio.adcentral.util.resources.xml

/**
 * Collects text and children until the closing tag, leaving the cursor on that tag's '>'.
 */
public fun XmlParsingContext.parseBody() {
    skipWhitespace()

    while (hasNext()) {
        if (c == '<') {
            if (sb.isNotEmpty()) {
                // Text split by children is joined, so 'a<b/>c' gives the text 'ac'.
                text = text?.let { it + sb.getAndClear() } ?: sb.getAndClear()
            } // If there is something in the buffer, consider it an element body text

            // This next block is for something like '</remainder_of_parent>'
            if (peekNextNonWhitespaceC()?.let { it == '/' } == true) {
                while (hasNext()) {
                    if (c == '>') {
                        break
                    }
                    next()
                }
                break
            }

            // We have found another element inside this element, so capture it as a child

            // Swap out the in-scope properties to set up the next element
            val name = this.name
            val attributes = this.attributes
            val children = this.children
            val text = this.text
            this.name = null
            this.attributes = null
            this.children = null
            this.text = null

            val child = parseNextElement()

            // Swap the in-scope properties back
            this.name = name
            this.attributes = attributes
            this.children = children
            this.text = text

            if (this.children == null) {
                this.children = mutableListOf()
            }
            this.children!!.add(child)
        } else {
            // Whitespace is dropped only while the buffer is empty, so trailing whitespace is
            // kept.
            if (!c.isWhitespace() || sb.isNotEmpty()) { // Skip leading whitespace
                sb.append(c)
            }
            next()
        }
    }
}
