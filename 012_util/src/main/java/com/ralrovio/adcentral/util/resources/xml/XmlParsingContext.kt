/*
 * Holds one cursor that every parsing step moves forward, plus openly mutable fields for the
 * element in progress.
 */
package com.ralrovio.adcentral.util.resources.xml

/**
 * Cursor over the document plus the state of the element being parsed. Past the end, c is '\u0000'.
 */
class XmlParsingContext(val xml: String) {
    var i = 0
        private set
    /**
     * An empty document starts with c already at the NUL end marker.
     */
    var c: Char = xml.getOrElse(0) { '\u0000' }
        private set
    val sb = StringBuilder()
    var name: String? = null
    var attributes: MutableList<Pair<String, String?>>? = null
    var children: MutableList<XmlElement>? = null
    var text: String? = null

    /**
     * Stays false once next has moved i past the end, since next never stops i from growing.
     */
    fun hasNext(): Boolean = i < xml.length

    fun next() {
        i++
        c = xml.getOrElse(i) { '\u0000' }
    }

    /**
     * The first character after the cursor that is not whitespace, without moving the cursor.
     */
    fun peekNextNonWhitespaceC(): Char? =
        (i + 1 until xml.length).firstOrNull { !xml[it].isWhitespace() }?.let { xml[it] }
}
