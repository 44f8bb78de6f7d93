/*
 * Throws the library's AuthorizationFailureException wrapping the cause; returning Nothing tells
 * callers it never returns.
 */
package com.ralrovio.adcentral.pusher

import com.pusher.client.AuthorizationFailureException

fun throwAuthorizationFailureException(cause: Exception): Nothing {
    throw AuthorizationFailureException(cause);
}
