/*
 * Serializable closed set of input actions: volume, power and special keys, an audio jack event,
 * and a screen touch at integer x and y.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
sealed class InputEvent {
    data object KeyVolumeUp : InputEvent()

    data object KeyVolumeDown : InputEvent()

    data object KeyPower : InputEvent()

    data object KeySpecial : InputEvent()

    data object InputAudioJack : InputEvent()

    class InputTouchScreen(val x: Int, val y: Int) : InputEvent()
}
