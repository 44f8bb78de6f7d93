package com.ralrovio.adcentral.device.tester.xml

/**
 * Returns the contents and empties the builder so it can be reused for the next token.
 */
internal fun StringBuilder.getAndClear(): String =
    toString().also { clear() }

internal fun Char.isXmlBreak(): Boolean =
    isWhitespace() || this == '<' || this == '>'

internal fun XmlParsingContext.skipWhitespace() {
    while (hasNext()) {
        if (c.isWhitespace()) next()
        else break
    }
}

/**
 * Stops at end of input even if the predicate never matches.
 */
internal fun XmlParsingContext.skipUntil(predecate: (char: Char) -> Boolean) {
    while (hasNext() && !predecate(c)) {
        next()
    }
}

/**
 * Has no end-of-input check, so the predicate must match before the input ends.
 */
internal fun XmlParsingContext.collectStringUntil(predecate: (char: Char) -> Boolean): String {
    while (!predecate(c)) {
        sb.append(c)
        next()
    }
    return sb.getAndClear()
}

internal fun XmlParsingContext.collectStringWhile(predecate: (char: Char) -> Boolean): String {
    while (predecate(c)) {
        sb.append(c)
        next()
    }
    return sb.getAndClear()
}
