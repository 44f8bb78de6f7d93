package audio.jack

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AudioPolicyParserTest {

    private fun policy(modules: String) = "<audioPolicyConfiguration><modules>$modules</modules></audioPolicyConfiguration>"

    private fun module(name: String, ports: String) = "<module name=\"$name\"><devicePorts>$ports</devicePorts></module>"

    private val headsetSink = "<devicePort tagName=\"Wired Headset\" type=\"AUDIO_DEVICE_OUT_WIRED_HEADSET\" role=\"sink\"/>"

    @Test
    fun aWiredHeadsetSinkOfThePrimaryModuleIsAnAnalogJack() {
        assertTrue(AudioPolicyParser.hasWiredHeadsetSink(policy(module("primary", headsetSink))))
    }

    @Test
    fun commentedOutPortsAndOtherModulesDoNotCount() {
        assertFalse(AudioPolicyParser.hasWiredHeadsetSink(policy(module("primary", "<!-- $headsetSink -->"))))
        assertFalse(AudioPolicyParser.hasWiredHeadsetSink(policy(module("usb", headsetSink))))
    }
}
