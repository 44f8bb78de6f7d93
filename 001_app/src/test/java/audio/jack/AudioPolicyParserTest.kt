/*
 * Checks AudioPolicyParser.hasWiredHeadsetSink, which decides from an audio policy configuration
 * XML whether the device has a wired headset jack. It is tested against a sample file and against
 * small documents built by hand.
 */
package audio.jack

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AudioPolicyParserTest {

    /**
     * Wraps modules in the minimal configuration nesting the parser walks.
     */
    private fun policy(modules: String) = "<audioPolicyConfiguration><modules>$modules</modules></audioPolicyConfiguration>"

    private fun module(name: String, ports: String) = "<module name=\"$name\"><devicePorts>$ports</devicePorts></module>"

    private val headsetSink = "<devicePort tagName=\"Wired Headset\" type=\"AUDIO_DEVICE_OUT_WIRED_HEADSET\" role=\"sink\"/>"

    /**
     * The resource is loaded relative to this class's package, and the !! fails construction of
     * the test class if it is missing.
     */
    private val sample = javaClass.getResource("audio_policy_configuration.xml")!!.readText()

    @Test
    fun aSampleConfigurationWithWiredHeadphonesOnThePrimaryModuleHasAJack() {
        assertTrue(AudioPolicyParser.hasWiredHeadsetSink(sample))
        // Renaming the headphone type leaves no wired sink, so the sample's answer rests on that
        // one port.
        assertFalse(AudioPolicyParser.hasWiredHeadsetSink(sample.replace("AUDIO_DEVICE_OUT_WIRED_HEADPHONE", "AUDIO_DEVICE_OUT_LINE")))
    }

    @Test
    fun commentedOutPortsAndOtherModulesDoNotCount() {
        assertFalse(AudioPolicyParser.hasWiredHeadsetSink(policy(module("primary", "<!-- $headsetSink -->"))))
        // Only a port on the primary module counts: the same sink on a module named usb gives
        // false.
        assertFalse(AudioPolicyParser.hasWiredHeadsetSink(policy(module("usb", headsetSink))))
    }
}
