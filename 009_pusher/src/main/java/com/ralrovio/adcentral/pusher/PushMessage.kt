/*
 * Marker interface for push payloads that the library serializes polymorphically.
 */
package com.ralrovio.adcentral.pusher

import kotlinx.serialization.Polymorphic

@Polymorphic
interface PushMessage
