/*
 * Converts parsed plist elements into Kotlin values: dicts become maps, arrays become lists, and
 * scalar, data and date elements become their matching types. Dicts and arrays call back into the
 * value conversion for each child.
 */
@file:JvmName("PlistParserKt")

package com.ralrovio.adcentral.util.resources

import com.ralrovio.adcentral.base64.Base64
import com.ralrovio.adcentral.base64.decode
import com.ralrovio.adcentral.util.resources.xml.XmlElement
import kotlin.time.Instant

public fun XmlElement.processPlistValue(lineByLine: Boolean = false): Any {
    return when (name) {
        "dict" -> processDict(lineByLine)
        "array" -> processArray()
        "string" -> text ?: ""
        "integer" -> text!!.toLong()
        "real" -> text!!.toDouble()
        "false" -> false
        "true" -> true
        "data" -> {
            if (text.isNullOrEmpty()) {
                ""
            } else if (lineByLine) {
                // In line-by-line mode, each newline-separated line is decoded on its own, which
                // gives a list of decoded results instead of one.
                text!!.split("\n").map { Base64.decode(it) }.toList()
            } else {
                Base64.decode(text!!)
            }
        }

        "date" -> Instant.parse(text!!)
        else -> throw PlistFormatException("Unknown plist type '$name'")
    }
}

public fun XmlElement.processDict(lineByLine: Boolean = false): Map<String, Any> = buildMap {
    var key: String? = null
    for (child in children) {
        // Children must alternate key then value. A null key means the next child must be a key
        // element, and storing a value resets the key to null.
        key = if (key == null) {
            if (child.name != "key") {
                throw PlistFormatException("Expected xml element 'key', but found '${child.name}'")
            }
            child.text ?: throw PlistFormatException("null key found.")
        } else {
            val value = child.processPlistValue(lineByLine)
            put(key, value)
            null
        }
    }
}

public fun XmlElement.processArray(): List<Any> = buildList {
    for (child in children) {
        // The lineByLine flag is not passed down here, so array children use its default.
        val value = child.processPlistValue()
        add(value)
    }
}
