package com.ralrovio.adcentral.util.resources

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Starts the program with its arguments and emits its standard
 * output one line at a time, as each line arrives; the long-running streams (lineByLine false) read
 * their events line by line too. The flow ends when the output does; cancelling the collection ends
 * the process.
 */
internal object InternalCommandRunner {
    fun run(commandId: Long, arguments: List<String>, lineByLine: Boolean): Flow<String> = callbackFlow {
        val process = try {
            ProcessBuilder(arguments)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start()
        } catch (e: IOException) {
            throw CommandRunnerException(e)
        }
        launch(Dispatchers.IO) {
            try {
                process.inputStream.bufferedReader().use { output ->
                    output.lineSequence().forEach { send(it) }
                }
            } catch (e: IOException) {
                // A collector that stopped early (first()) destroys the process, which closes the
                // stream under this read; only a failure while still collected is the command's.
                if (isActive) throw e
            }
            process.waitFor()
            close()
        }
        awaitClose { process.destroy() }
    }
}
