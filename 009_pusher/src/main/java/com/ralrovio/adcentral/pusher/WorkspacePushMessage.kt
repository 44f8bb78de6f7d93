package com.ralrovio.adcentral.pusher

/**
 * Messages on the WorkspaceV1 channel. Implementers are registered with polymorphic(WorkspacePushMessage::class).
 */
interface WorkspacePushMessage : PushMessage
