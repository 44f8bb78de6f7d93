package com.ralrovio.adcentral.repository.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Base of the repositories: their service calls run on the IO dispatcher, whatever thread the
 * caller is on.
 */
abstract class BaseRepository {
    protected suspend fun <T> withRepositoryContext(block: suspend () -> T): T =
        withContext(Dispatchers.IO) { block() }
}
