// The app's compose resources (Res.string, Res.drawable, Res.font), served as Android resources
// made by aapt: each accessor is the resource's R id.
package app.scanner.generated.resources

import com.ralrovio.adcentral.diagnostic.mobile.R

/**
 * Lowercase nested objects mirror the compose resources API, so call sites write Res.string.name
 * and hand the Int to stringResource, as TestFeatureEvent does for its two buttons.
 */
object Res {
    /**
     * All ids load together when string is first touched; each is a plain Int, so adding a key
     * means adding a string resource of the same name.
     */
    object string {
        /**
         * Sensor test keys follow a pattern of title, description and instructions, with a note
         * where the screen shows extra guidance.
         */
        val accelerometer_description = R.string.accelerometer_description
        val accelerometer_instructions = R.string.accelerometer_instructions
        val accelerometer_note = R.string.accelerometer_note
        val accelerometer_title = R.string.accelerometer_title
        /**
         * Autofocus keeps only the three base keys.
         */
        val autofocus_description = R.string.autofocus_description
        val autofocus_instructions = R.string.autofocus_instructions
        val autofocus_title = R.string.autofocus_title
        /**
         * Biometric sensor uses details in place of instructions.
         */
        val biometric_sensor_description = R.string.biometric_sensor_description
        val biometric_sensor_details = R.string.biometric_sensor_details
        val biometric_sensor_title = R.string.biometric_sensor_title
        /**
         * Bluetooth, call and several later tests keep just the three base keys.
         */
        val bluetooth_description = R.string.bluetooth_description
        val bluetooth_instructions = R.string.bluetooth_instructions
        val bluetooth_title = R.string.bluetooth_title
        val call_description = R.string.call_description
        val call_instructions = R.string.call_instructions
        val call_title = R.string.call_title
        /**
         * Camera has no title of its own; the titles come from front_camera_title and
         * rear_camera_title further down.
         */
        val camera_description = R.string.camera_description
        val camera_instructions = R.string.camera_instructions
        /**
         * Charging has a general pair, plus a title and a description for each of USB and wireless
         * charging.
         */
        val charge_description = R.string.charge_description
        val charge_instructions = R.string.charge_instructions
        val charge_title = R.string.charge_title
        val charge_usb_description = R.string.charge_usb_description
        val charge_usb_title = R.string.charge_usb_title
        val charge_wireless_description = R.string.charge_wireless_description
        val charge_wireless_title = R.string.charge_wireless_title
        /**
         * Shared pass and fail labels, not tied to one test.
         */
        val common_fail = R.string.common_fail
        val common_pass = R.string.common_pass
        val dead_pixel_description = R.string.dead_pixel_description
        val dead_pixel_instructions = R.string.dead_pixel_instructions
        val dead_pixel_title = R.string.dead_pixel_title
        /**
         * Display colors adds step labels (start, continue and review) beside its base keys and
         * note.
         */
        val display_colors_continue = R.string.display_colors_continue
        val display_colors_description = R.string.display_colors_description
        val display_colors_instructions = R.string.display_colors_instructions
        val display_colors_note = R.string.display_colors_note
        val display_colors_review = R.string.display_colors_review
        val display_colors_start = R.string.display_colors_start
        val display_colors_title = R.string.display_colors_title
        /**
         * The torch toggle labels that FlashScreen shows, flash_on and flash_off, are read from R
         * directly and have no entry here.
         */
        val flash_description = R.string.flash_description
        val flash_instructions = R.string.flash_instructions
        val flash_title = R.string.flash_title
        val front_camera_title = R.string.front_camera_title
        val gps_description = R.string.gps_description
        val gps_instructions = R.string.gps_instructions
        val gps_note = R.string.gps_note
        val gps_title = R.string.gps_title
        /**
         * Gyroscope adds one label per tilt direction after its base keys.
         */
        val gyroscope_description = R.string.gyroscope_description
        val gyroscope_instructions = R.string.gyroscope_instructions
        val gyroscope_note = R.string.gyroscope_note
        val gyroscope_title = R.string.gyroscope_title
        val gyroscope_up = R.string.gyroscope_up
        val gyroscope_down = R.string.gyroscope_down
        val gyroscope_left = R.string.gyroscope_left
        val gyroscope_right = R.string.gyroscope_right
        val hardware_buttons_description = R.string.hardware_buttons_description
        val hardware_buttons_instructions = R.string.hardware_buttons_instructions
        /**
         * A separate instructions text for Android devices, beside the general one.
         */
        val hardware_buttons_instructions_android = R.string.hardware_buttons_instructions_android
        val hardware_buttons_title = R.string.hardware_buttons_title
        val headphones_description = R.string.headphones_description
        val headphones_instructions = R.string.headphones_instructions
        val headphones_note = R.string.headphones_note
        val headphones_title = R.string.headphones_title
        /**
         * Headphones adds connect and play labels after its base keys and note.
         */
        val headphones_connect = R.string.headphones_connect
        val headphones_play = R.string.headphones_play
        /**
         * Light sensor adds a details text and a level label.
         */
        val light_sensor_description = R.string.light_sensor_description
        val light_sensor_details = R.string.light_sensor_details
        val light_sensor_instructions = R.string.light_sensor_instructions
        val light_sensor_level = R.string.light_sensor_level
        val light_sensor_title = R.string.light_sensor_title
        val magnetic_sensor_description = R.string.magnetic_sensor_description
        val magnetic_sensor_instructions = R.string.magnetic_sensor_instructions
        val magnetic_sensor_title = R.string.magnetic_sensor_title
        val microphone_description = R.string.microphone_description
        val microphone_instructions = R.string.microphone_instructions
        val microphone_title = R.string.microphone_title
        /**
         * Microphone adds a stop label.
         */
        val microphone_stop = R.string.microphone_stop
        val multitouch_description = R.string.multitouch_description
        val multitouch_instructions = R.string.multitouch_instructions
        val multitouch_title = R.string.multitouch_title
        val nfc_description = R.string.nfc_description
        val nfc_instructions = R.string.nfc_instructions
        val nfc_title = R.string.nfc_title
        /**
         * A permission note shared across tests, under no test's prefix.
         */
        val permission_note = R.string.permission_note
        val pinch_description = R.string.pinch_description
        val pinch_instructions = R.string.pinch_instructions
        val pinch_title = R.string.pinch_title
        val proximity_sensor_description = R.string.proximity_sensor_description
        val proximity_sensor_instructions = R.string.proximity_sensor_instructions
        val proximity_sensor_title = R.string.proximity_sensor_title
        /**
         * Rear camera labels each lens (main, telephoto and ultrawide) beside its title.
         */
        val rear_camera_main = R.string.rear_camera_main
        val rear_camera_telephoto = R.string.rear_camera_telephoto
        val rear_camera_title = R.string.rear_camera_title
        val rear_camera_ultrawide = R.string.rear_camera_ultrawide
        /**
         * Result screen texts come in a failure set and a success set, each with a title, a
         * subtitle and a message.
         */
        val result_failure_message = R.string.result_failure_message
        val result_failure_subtitle = R.string.result_failure_subtitle
        val result_failure_title = R.string.result_failure_title
        val result_success_message = R.string.result_success_message
        val result_success_subtitle = R.string.result_success_subtitle
        val result_success_title = R.string.result_success_title
        /**
         * Generic words for timers and skipping; time_left sits further down.
         */
        val seconds = R.string.seconds
        val skip = R.string.skip
        val speaker_description = R.string.speaker_description
        /**
         * Speaker names its two outputs, earpiece and loud.
         */
        val speaker_earpiece = R.string.speaker_earpiece
        val speaker_instructions = R.string.speaker_instructions
        val speaker_loud = R.string.speaker_loud
        val speaker_note = R.string.speaker_note
        val speaker_title = R.string.speaker_title
        /**
         * A start label with no test prefix.
         */
        val start_test = R.string.start_test
        val test_menu_locked = R.string.test_menu_locked
        /**
         * The Continue and Retry labels of TestFeatureEvent's buttons; the test menu's report
         * texts are read from R directly instead.
         */
        val test_result_continue = R.string.test_result_continue
        val test_result_retry = R.string.test_result_retry
        val time_left = R.string.time_left
        val touchscreen_description = R.string.touchscreen_description
        val touchscreen_instructions = R.string.touchscreen_instructions
        val touchscreen_title = R.string.touchscreen_title
        val vibration_description = R.string.vibration_description
        val vibration_instructions = R.string.vibration_instructions
        val vibration_title = R.string.vibration_title
        val wifi_description = R.string.wifi_description
        val wifi_instructions = R.string.wifi_instructions
        val wifi_title = R.string.wifi_title
    }

    /**
     * Only app-wide images live here; each test's icon is in FeatureRegistry.
     */
    object drawable {
        val app_logo = R.drawable.app_logo
        val empty_messages = R.drawable.empty_messages
        /**
         * Failure and success icons, paired like the result_* strings.
         */
        val ic_failure = R.drawable.ic_failure
        val ic_success = R.drawable.ic_success
    }

    // Copies of DejaVu Sans Condensed (primary: Book for regular/medium, Bold for semibold/bold) and
    // DejaVu Sans (secondary) under the given names.
    object font {
        /**
         * Both families offer the same four weight names: bold, medium, regular and semibold.
         */
        val primary_bold = R.font.primary_bold
        val primary_medium = R.font.primary_medium
        val primary_regular = R.font.primary_regular
        val primary_semibold = R.font.primary_semibold
        val secondary_bold = R.font.secondary_bold
        val secondary_medium = R.font.secondary_medium
        val secondary_regular = R.font.secondary_regular
        val secondary_semibold = R.font.secondary_semibold
    }
}
