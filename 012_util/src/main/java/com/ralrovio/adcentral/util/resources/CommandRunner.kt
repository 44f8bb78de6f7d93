/*
 * Runs external commands as cold flows of output text. Each collection takes a new number from a
 * shared atomic counter, and every emitted item is logged with that number.
 */
package com.ralrovio.adcentral.util.resources

import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.util.extensions.splitNonEscapedSpaces
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

object CommandRunner {
    private val commandIdCount = atomic(0L)
    private val logger = Logger(CommandRunner::class.simpleName!!)

    /**
     * Splits on unescaped spaces, then turns each "\ " into a plain space, so "ls my\ dir" gives
     * the two arguments ls and "my dir".
     */
    fun run(command: String, lineByLine: Boolean = true): Flow<String> =
        run(command.splitNonEscapedSpaces().map { it.replace("\\ ", " ") }, lineByLine)

    /** Runs the program with these arguments as they are, each one word whatever it holds. */
    fun run(arguments: List<String>, lineByLine: Boolean = true): Flow<String> = flow {
        val commandId = commandIdCount.incrementAndGet()

        val source = InternalCommandRunner.run(
            commandId = commandId,
            arguments = arguments,
            lineByLine = lineByLine
        ).onEach{
            logger.i { "C$commandId: $it" }
        }

        emitAll(source)
    }
}
