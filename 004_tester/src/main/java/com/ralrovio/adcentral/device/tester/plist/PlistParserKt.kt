/*
 * Maps plist XML elements to Kotlin values recursively. processPlistValue picks a conversion by
 * tag name, and dict and array elements call it again for each child, so nesting of any depth
 * becomes nested maps and lists. The lineByLine flag changes only how data elements are decoded.
 */
package com.ralrovio.adcentral.device.tester.plist

import com.ralrovio.adcentral.base64.Base64
import com.ralrovio.adcentral.base64.decode
import com.ralrovio.adcentral.util.resources.xml.XmlElement
import kotlin.time.Instant

internal fun XmlElement.processPlistValue(lineByLine: Boolean = false): Any {
    return when (name) {
        "dict" -> processDict(lineByLine)
        "array" -> processArray()
        "true" -> true
        "false" -> false
        "string" -> text ?: ""
        "integer" -> text!!.toLong()
        "data" -> {
            // Empty or missing data yields an empty string rather than decoded bytes. With
            // lineByLine, each newline-separated line is decoded on its own into a list.
            if (text.isNullOrEmpty()) {
                ""
            } else if (lineByLine) {
                text!!.split("\n").map { Base64.decode(it) }
            } else {
                Base64.decode(text!!)
            }
        }

        "date" -> Instant.parse(text!!)
        "real" -> text!!.toDouble()
        else -> {
            throw PlistFormatException("Unknown plist type '${name}'")
        }
    }
}

/**
 * Children must alternate key then value, so <key>a</key><integer>1</integer> gives {a=1L}. A
 * repeated key keeps the later value, and a final key with no value is dropped.
 */
internal fun XmlElement.processDict(lineByLine: Boolean = false): Map<String, Any> {
    return buildMap {
        var key: String? = null
        for (element in children) {
            if (key == null) {
                if (element.name == "key") {
                    key = element.text ?: throw PlistFormatException("null key found.")
                } else {
                    throw PlistFormatException("Expected xml element 'key', but found '${element.name}'")
                }
            } else {
                val value = element.processPlistValue(lineByLine)
                this[key] = value
                key = null
            }
        }
    }
}

internal fun XmlElement.processArray(): List<Any> =
    buildList {
        for (element in children) {
            add(element.processPlistValue())
        }
    }
