package app.audio

import android.Manifest

/** The permission the microphone test asks for before it records. */
val MicrophonePermission: String = Manifest.permission.RECORD_AUDIO
