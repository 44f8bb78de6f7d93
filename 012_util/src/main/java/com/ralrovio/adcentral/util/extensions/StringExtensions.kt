/*
 * String helpers that switch simple English words between singular and plural, convert identifiers
 * between snake, camel and Pascal case, quote text, and split a command line on spaces not
 * preceded by a backslash; none of them keeps state.
 */
package com.ralrovio.adcentral.util.extensions

fun String.singularize(): String {
    val trimmed = trim()
    return when {
        // Only the ending is checked, so "categories" becomes "category" and "ads" becomes "ad".
        trimmed.endsWith("ies") -> trimmed.dropLast(3) + "y"
        trimmed.endsWith("s") -> trimmed.dropLast(1)
        else -> trimmed
    }
}

fun String.pluralize(): String {
    val db = trim()

    // A word ending in a single s is returned unchanged, while "class" falls through and gets es;
    // a y after a consonant becomes ies, as "category" to "categories", but "key" just gets s.
    return if (db.endsWith("s", true) && !db.endsWith("ss", true)){
        db
    } else if (db.endsWith("y", true) && !db[db.length - 2].isVowel()) {
        db.dropLast(1) + "ies"
    } else if (db.endsWith("s", true) ||
        db.endsWith("x", true) ||
        db.endsWith("z", true) ||
        db.endsWith("ch", true) ||
        db.endsWith("sh", true)) {
        db + "es"
    } else {
        "${db}s"
    }
}

private fun Char.isVowel(): Boolean {
    val vowels = charArrayOf('a', 'e', 'i', 'o', 'u')

    return vowels.contains(this.lowercaseChar())
}

fun String.toCamelCase(): String = split("_")
    .mapIndexed { index, word ->
        if (index == 0) word.lowercase()
        else word.replaceFirstChar { it.uppercaseChar() }
    }.joinToString("")

fun String.toSnakeCase(): String =
    Regex("([a-z])([A-Z])").replace(this, "$1_$2").lowercase()

fun String.capitalize(): String = replaceFirstChar { it.uppercaseChar() }

fun String.quoted(): String {
    return "\"$this\""
}

fun String.toPascalCase(): String {
    return split("_", ".", "-") // split by underscore, dot or dash
        .joinToString("") { part -> part.replaceFirstChar { it.uppercaseChar() } }
}

fun String.splitNonEscapedSpaces(): List<String> {
    val str = this
    val result = mutableListOf<String>()
    val sb = StringBuilder()
    var i = 0
    while (i < str.length) {
        val c = str[i]
        // A space right after a backslash stays in the word along with the backslash, a space at
        // index 0 is kept as text, and two spaces in a row give an empty element.
        if (c == ' ' && i > 0 && str[i - 1] != '\\') {
            // Split on non-escaped space
            result.add(sb.toString())
            sb.clear()
        } else {
            sb.append(c)
        }
        i++
    }
    if (sb.isNotEmpty()) {
        result.add(sb.toString())
    }
    return result
}
