/*
 * Provides the shared cursor helpers. getAndClear lets the one StringBuilder be reused between
 * tokens, and the skip helpers stop at end of input.
 */
package com.ralrovio.adcentral.util.resources.xml

fun StringBuilder.getAndClear(): String =
    toString().also { clear() }

fun Char.isXmlBreak(): Boolean =
    isWhitespace() || this == '<' || this == '>'

fun XmlParsingContext.skipWhitespace() {
    while (hasNext()) {
        if (c.isWhitespace()) next()
        else break
    }
}

fun XmlParsingContext.skipUntil(predecate: (char: Char) -> Boolean) {
    while (hasNext() && !predecate(c)) {
        next()
    }
}

/**
 * Unlike skipUntil, this has no hasNext check, so the predicate must match before input runs out;
 * collectStringWhile is the same.
 */
fun XmlParsingContext.collectStringUntil(predecate: (char: Char) -> Boolean): String {
    while (!predecate(c)) {
        sb.append(c)
        next()
    }
    return sb.getAndClear()
}

fun XmlParsingContext.collectStringWhile(predecate: (char: Char) -> Boolean): String {
    while (predecate(c)) {
        sb.append(c)
        next()
    }
    return sb.getAndClear()
}
