/*
 * Tests the util helpers against real effects: spawned processes, gzip and AES round trips, plist
 * and object-XML parsing, string case helpers and a query on a live Postgres server.
 */
package com.ralrovio.adcentral.util

import com.ralrovio.adcentral.base64.Base64
import com.ralrovio.adcentral.cryptography.Cryptography
import com.ralrovio.adcentral.environment.AdCentralEnvironment
import com.ralrovio.adcentral.util.extensions.pluralize
import com.ralrovio.adcentral.util.extensions.singularize
import com.ralrovio.adcentral.util.extensions.splitNonEscapedSpaces
import com.ralrovio.adcentral.util.extensions.toCamelCase
import com.ralrovio.adcentral.util.extensions.toPascalCase
import com.ralrovio.adcentral.util.extensions.toSnakeCase
import com.ralrovio.adcentral.util.resources.CommandRunner
import com.ralrovio.adcentral.util.resources.CommandRunnerException
import com.ralrovio.adcentral.util.resources.PlistFormatException
import com.ralrovio.adcentral.util.resources.PlistParser
import com.ralrovio.adcentral.util.resources.compressGzip
import com.ralrovio.adcentral.util.resources.compressThenEncrypt
import com.ralrovio.adcentral.util.resources.createPostgresDataSource
import com.ralrovio.adcentral.util.resources.decompressGzip
import com.ralrovio.adcentral.util.resources.decrypt
import com.ralrovio.adcentral.util.resources.decryptThenDecompress
import com.ralrovio.adcentral.util.resources.encrypt
import com.ralrovio.adcentral.util.resources.executeQuery
import com.ralrovio.adcentral.util.resources.xml.ObjectsParser
import javax.crypto.AEADBadTagException
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.time.Instant
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

class UtilTest {
    init {
        AdCentralEnvironment.setEncryptionKey("test-key")
    }

    @Test
    fun commandRunnerEmitsEachLine() = runBlocking<Unit> {
        // seq prints one number per line, giving three lines.
        assertEquals(listOf("1", "2", "3"), CommandRunner.run("seq 3").toList())
        // The command is printf a\ b\n\nc. The escaped space keeps one argument, unescaped to a
        // b\n\nc, which printf prints as a b, an empty line, then c with no trailing newline; each
        // still comes back as a line.
        assertEquals(listOf("a b", "", "c"), CommandRunner.run("printf a\\ b\\n\\nc").toList())
        // A missing executable cannot be started, which surfaces as CommandRunnerException.
        assertFailsWith<CommandRunnerException> { CommandRunner.run("/nonexistent/tool").toList() }
    }

    @Test
    fun gzipAndAesRoundTrips() = runBlocking<Unit> {
        val text = "device log ".repeat(50)
        assertEquals(text, decompressGzip(compressGzip(text)))
        assertEquals(text, decryptThenDecompress(compressThenEncrypt(text)))
        assertEquals("secret", decrypt(encrypt("secret")))
        val sealed = Cryptography.encrypt("agent")!!
        // 33 bytes for the 5 bytes of agent: GCM keeps the plaintext length, adds a 16-byte tag,
        // and 12 bytes carry the nonce.
        assertEquals(12 + 5 + 16, sealed.size)
        assertEquals("agent", decrypt(sealed).decodeToString())
        // Any changed byte, here the last, fails GCM authentication, so decrypt throws instead of
        // returning altered data.
        sealed[sealed.size - 1] = (sealed.last() + 1).toByte()
        assertFailsWith<AEADBadTagException> { decrypt(sealed) }
        // encode returns the Base64 text as bytes; YWdlbnQ= is the same text the plist Blob below
        // spreads over two lines.
        assertEquals("YWdlbnQ=", Base64.encode("agent".encodeToByteArray()).decodeToString())
    }

    @Test
    fun plistValuesAreParsed() {
        val plist = """<?xml version="1.0" encoding="UTF-8"?>
            <!DOCTYPE plist PUBLIC "-//Apple//DTD PLIST 1.0//EN" "http://www.apple.com/DTDs/PropertyList-1.0.dtd">
            <plist version="1.0"><dict>
              <key>Name</key><string>iPhone</string>
              <key>Battery</key><integer>87</integer>
              <key>Charging</key><true/>
              <key>Blob</key><data>
                YWdl
                bnQ=
              </data>
              <key>Seen</key><date>2024-05-01T10:00:00Z</date>
              <key>Apps</key><array><string>Mail</string><real>1.5</real></array>
            </dict></plist>"""
        val dict = PlistParser.parse(plist) as Map<*, *>
        assertEquals("iPhone", dict["Name"])
        // integer becomes a Long, hence 87L.
        assertEquals(87L, dict["Battery"])
        assertEquals(true, dict["Charging"])
        // The data text keeps its line breaks and indentation; decoding skips them and yields the
        // bytes of agent.
        assertContentEquals("agent".encodeToByteArray(), dict["Blob"] as ByteArray)
        assertEquals(Instant.parse("2024-05-01T10:00:00Z"), dict["Seen"])
        assertEquals(listOf("Mail", 1.5), dict["Apps"])
        // Format errors: a dict value with no key before it, and a set element.
        assertFailsWith<PlistFormatException> { PlistParser.parse("<plist><dict><string>x</string></dict></plist>") }
        assertFailsWith<PlistFormatException> { PlistParser.parse("<plist><set/></plist>") }
    }

    /**
     * The timeout makes a parse that never ends on cut-off input fail instead of hanging.
     */
    @Test(timeout = 10_000)
    fun cutOffPlistEndsTheParse() {
        // The document ends inside an attribute value, then inside a start tag.
        assertEquals(mapOf("Name" to ""), PlistParser.parse("<plist><dict><key>Name</key><string id='1"))
        // Cut off inside the dict's start tag, the document still parses, to an empty map.
        assertEquals(emptyMap<String, Any>(), PlistParser.parse("<plist><dict"))
    }

    @Test
    fun cliXmlObjectsAreParsed() {
        val xml = """<Objects><Object Type="System.Object[]"><Property Type="Microsoft.Management.Infrastructure.CimInstance">
            <Property Name="FriendlyName" Type="System.String">Apple Mobile Device USB Driver</Property>
            <Property Name="Present" Type="System.Boolean">True</Property>
            <Property Name="ConfigManagerErrorCode" Type="uint32">0</Property>
            <Property Name="Description" Type="System.String"></Property>
        </Property></Object></Objects>"""
        // One map per object: True becomes true, the uint32 value a Long, and Description, whose
        // text is empty, is left out.
        assertEquals(
            listOf(mapOf("FriendlyName" to "Apple Mobile Device USB Driver", "Present" to true, "ConfigManagerErrorCode" to 0L)),
            ObjectsParser.parse(xml),
        )
        // The test only requires some RuntimeException when a field's Type is Guid.
        assertFailsWith<RuntimeException> { ObjectsParser.parse("""<Objects><Object><Property><Property Name="A" Type="Guid">1</Property></Property></Object></Objects>""") }
    }

    @Test
    fun stringHelpers() {
        // Consonant plus y takes ies, vowel plus y takes s, x and class take es, and ads stays.
        assertEquals(listOf("cities", "days", "boxes", "ads", "classes"), listOf("city", "day", "box", "ads", "class").map { it.pluralize() })
        assertEquals(listOf("category", "item"), listOf("categories", "items").map { it.singularize() })
        assertEquals("adUnitId" to "ad_unit_id", "ad_unit_id".toCamelCase() to "adUnitId".toSnakeCase())
        // Both the dash and the dot split words, and each word is then capitalised.
        assertEquals("DeviceTesterApp", "device-tester.app".toPascalCase())
        // The escaped space stays inside the token with its backslash, and the trailing space adds
        // no empty token.
        assertEquals(listOf("/a\\ b/tool", "{}"), "/a\\ b/tool {} ".splitNonEscapedSpaces())
    }

    @Test
    fun postgresQueriesReturnRowsByColumn() {
        val dataSource = createPostgresDataSource(
            postgresDbName = "postgres",
            postgresHost = "127.0.0.1",
            postgresPort = AdCentralEnvironment.postgresPort,
            postgresUser = AdCentralEnvironment.dbRootUser,
            postgresUserPassword = AdCentralEnvironment.dbRootPassword,
            cloudSqlInstance = null,
        )
        val rows = executeQuery(dataSource, "select n, 'row ' || n as label from generate_series(1, 2) as n")
        // Rows come back as maps keyed by column name; generate_series gives integers, read as
        // Int.
        assertEquals(listOf(mapOf("n" to 1, "label" to "row 1"), mapOf("n" to 2, "label" to "row 2")), rows)
    }
}
