/*
 * Implements Authorizer by handing each channel authorization to the library's HTTP channel
 * authorizer for the given endpoint. Headers set here go to that delegate, and isSSL reports the
 * delegate's value.
 */
package com.ralrovio.adcentral.pusher

import com.pusher.client.util.HttpChannelAuthorizer

class HttpAuthorizer(endpoint: String) : Authorizer {
    private val delegate = HttpChannelAuthorizer(endpoint)

    fun setHeaders(headers: Map<String, String>) {
        this.delegate.setHeaders(headers)
    }

    val isSSL: Boolean
        get() = this.delegate.isSSL()

    override fun authorize(channelName: String, socketId: String): String {
        return delegate.authorize(channelName, socketId)
    }
}
