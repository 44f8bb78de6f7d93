package com.ralrovio.adcentral.pusher

/**
 * Messages on the StoreV1 channel. Implementers are registered with polymorphic(StorePushMessage::class).
 */
interface StorePushMessage : PushMessage
