/*
 * Checks how PlistParser turns XML plist values into Kotlin objects, and that it rejects a
 * dictionary value with no key.
 */
package com.ralrovio.adcentral.device.tester

import com.ralrovio.adcentral.device.tester.plist.PlistFormatException
import com.ralrovio.adcentral.device.tester.plist.PlistParser
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class PlistParserTest {
    @Test
    fun parsesADictionaryPlist() {
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
            <!DOCTYPE plist PUBLIC "-//Apple//DTD PLIST 1.0//EN" "http://www.apple.com/DTDs/PropertyList-1.0.dtd">
            <plist version="1.0">
            <dict>
                <key>ProductType</key><string>iPhone7,2</string>
                <key>BatteryLevel</key><integer>87</integer>
                <key>Paired</key><true/>
                <key>Ratio</key><real>0.5</real>
                <key>Tags</key><array><string>a</string><false/></array>
                <key>Blob</key><data>aGVs
                bG8=</data>
            </dict>
            </plist>"""
        // The top-level dict comes back as a Map keyed by each key element's text.
        val plist = PlistParser.parse(xml) as Map<*, *>
        assertEquals("iPhone7,2", plist["ProductType"])
        // integer comes back as Long and real as Double, so comparing against the Int 87 would
        // fail.
        assertEquals(87L, plist["BatteryLevel"])
        assertEquals(true, plist["Paired"])
        assertEquals(0.5, plist["Ratio"])
        // array becomes a List that keeps element order and mixed element types.
        assertEquals(listOf("a", false), plist["Tags"])
        // The data text spans a line break with indentation, so the parser must drop whitespace
        // before base64 decoding. ByteArray is compared by content here.
        assertContentEquals("hello".toByteArray(), plist["Blob"] as ByteArray)
    }

    @Test
    fun rejectsAValueWithoutKey() {
        assertFailsWith<PlistFormatException> {
            // A string inside dict with no preceding key must raise PlistFormatException.
            PlistParser.parse("<plist><dict><string>x</string></dict></plist>")
        }
    }
}
