/*
 * Unchecked exception for command-running failures, carrying a message and a cause.
 */
package com.ralrovio.adcentral.util.resources

class CommandRunnerException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
