package com.ralrovio.adcentral.util.resources

import com.ralrovio.adcentral.util.extensions.splitNonEscapedSpaces
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Starts the command (words split at spaces that are not backslash-escaped) and emits its standard
 * output one line at a time, as each line arrives; the long-running streams (lineByLine false) read
 * their events line by line too. The flow ends when the output does; cancelling the collection ends
 * the process.
 */
internal object InternalCommandRunner {
    fun run(commandId: Long, command: String, lineByLine: Boolean): Flow<String> = callbackFlow {
        val process = try {
            ProcessBuilder(command.splitNonEscapedSpaces().map { it.replace("\\ ", " ") })
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start()
        } catch (e: IOException) {
            throw CommandRunnerException(e)
        }
        launch(Dispatchers.IO) {
            process.inputStream.bufferedReader().use { output ->
                output.lineSequence().forEach { send(it) }
            }
            process.waitFor()
            close()
        }
        awaitClose { process.destroy() }
    }
}
