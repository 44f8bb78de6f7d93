package com.ralrovio.adcentral.pusher

/**
 * Messages on the UserV1 channel. Implementers are registered with polymorphic(UserPushMessage::class).
 */
interface UserPushMessage : PushMessage
