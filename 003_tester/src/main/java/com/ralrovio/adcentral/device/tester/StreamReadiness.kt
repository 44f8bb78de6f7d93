package com.ralrovio.adcentral.device.tester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Passes every line through and calls onReady once, just before the first line that looks like stream data.
fun Flow<String>.withStreamReadiness(
    isStreamData: (String) -> Boolean,
    onReady: suspend () -> Unit,
): Flow<String> = flow {
    // Declared inside the flow builder, so each new collection starts unready and can fire onReady
    // again.
    var ready = false
    collect { line ->
        if (!ready && isStreamData(line)) {
            ready = true
            // Runs before emit, so downstream receives the first data line only after onReady
            // returns.
            onReady()
        }
        emit(line)
    }
}

fun isAndroidInputStreamData(line: String): Boolean {
    val t = line.trimStart()
    return t.startsWith("add device ") || t.startsWith("/dev/input/event")
}

fun isAndroidLogStreamData(line: String): Boolean =
    Regex("""^\d{2}-\d{2}\s+\d{2}:\d{2}:\d{2}""").containsMatchIn(line.trimStart())

fun isIosLogStreamData(line: String): Boolean =
    Regex("""^\w{3}\s+\d{1,2}\s+\d{2}:\d{2}:\d{2}""").containsMatchIn(line.trimStart())
