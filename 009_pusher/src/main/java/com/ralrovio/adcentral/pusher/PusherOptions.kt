/*
 * Holds the Pusher client options; callers configure them through delegate directly.
 */
package com.ralrovio.adcentral.pusher

class PusherOptions(val delegate: com.pusher.client.PusherOptions = com.pusher.client.PusherOptions())
