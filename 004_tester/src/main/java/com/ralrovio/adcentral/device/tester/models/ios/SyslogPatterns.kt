/*
 * Holds fixed lists of text fragments, grouped by device feature or event, that describe iOS
 * syslog lines. Many features pair a tag list with a matching Values list, and a few add an
 * excluded list. The object holds only read-only lists built once on first access, so it keeps no
 * changing state and needs no call order.
 */
package com.ralrovio.adcentral.device.tester.models.ios

object SyslogPatterns {
    /**
     * ringerOn and ringerOff hold the same single tag string, so the tag alone cannot tell them
     * apart; only their value lists ("muted" here, "on" below) differ.
     */
    val ringerOn = listOf("Ringer switch state:")

    val ringerOnValues = listOf("muted")

    val ringerOff = listOf("Ringer switch state:")

    val ringerOffValues = listOf("on")

    val ringerExcludedValues = listOf("MediaExperience")

    val volumeUp = listOf("VolumeIncrement")

    val volumeDown = listOf("VolumeDecrement")

    val powerButton = listOf("Lock button")

    val powerButtonValues = listOf(
        "pressed", "press"
    )

    val homeButton = listOf("home button", "TouchID Button Was")

    val homeButtonValues = listOf("pressed")

    /**
     * The excluded entry is lowercase, whereas the SpringBoard tags further down are capitalised,
     * so an exact-case comparison would not treat them as equal.
     */
    val homeButtonExcludedValues = listOf("springboard")

    val touchscreen = listOf("touching=1")

    /**
     * Seven entries in two phrasings; the masks 0x200, 0x400 and 0x600 appear in both, while 0x440
     * appears only in the "proximity event [...]" form.
     */
    val proximity = listOf(
        "proximity event [0x200]",
        "proximity event [0x600]",
        "proximity event [0x400]",
        "proximity event [0x440]",
        "prox event with DetectionMask = 0x200",
        "prox event with DetectionMask = 0x400",
        "prox event with DetectionMask = 0x600"
    )

    val audioJack = listOf("Headphones", "AppleCSEmbeddedAudio")

    val audioJackValues = listOf("detected", "Button set state:1")

    val faceIDWarning = listOf("ApplePearlSEPDriver", "BiometricKitUI")

    /**
     * These warning values and the excluded values below are entirely lowercase, unlike the
     * mixed-case tag strings in faceIDWarning.
     */
    val faceIDWarningValues = listOf(
        "error: ispearldisabled",
        "failed to start enroll: error domain=com.apple.biometrickit code=1",
        "pearlenroll: failed to enroll, error = 2"
    )

    val faceIDFailExcludedValues = listOf(
        "preferencesui",
        "hw event detected (0x1000)",
        "hw event detected (0x2000)",
        "hw event detected (0x3000)",
        "enroll flow with error",
        "processing message"
    )

    /**
     * Seven tags that differ only in the number after "AppleH", 10 through 16; a driver name with
     * any other number has no entry here.
     */
    val faceIDSuccess = listOf(
        "AppleH10CameraInterface",
        "AppleH11CameraInterface",
        "AppleH12CameraInterface",
        "AppleH13CameraInterface",
        "AppleH14CameraInterface",
        "AppleH15CameraInterface",
        "AppleH16CameraInterface"
    )

    val faceIDSuccessValues = listOf("face found", "isFaceDetected=1")

    val touchID = listOf("biometricfinger")

    val mic = listOf("Detected type AXSDSoundDetectionTypeSirenAlarms")

    val accelGyro = listOf("coremotion", "Updating device orientation from CoreMotion")

    /**
     * Some entries contain others: "Portrait" is inside "FaceUpPortrait", "PortraitSlanted" and
     * "PortraitUpSideDown", and "FaceUp" is inside "FaceUpPortrait". A containment test on a line
     * with "FaceUpPortrait" therefore matches three entries, and telling them apart needs exact
     * comparison or checking longer entries first.
     */
    val accelGyroValues = listOf(
        "FaceUp",
        "FaceDown",
        "FaceUpPortrait",
        "PortraitSlanted",
        "Portrait",
        "PortraitUpSideDown",
        "Landscape",
        "LandscapeLeft",
        "LandscapeRight"
    )

    val buttons = listOf("AppleM68Buttons")

    val buttonsValues = listOf("index")

    val accessories = listOf("accessoryd")

    val accessoriesValuesNames = listOf("accessoryName", "IAPAppAccessoryNameKey")

    val accessoriesValuesStatus = listOf("connectionType")

    val deviceLock = listOf("AppleSEPCredentialManager")

    val deviceLockValues = listOf("deviceLockState")

    /**
     * Same tag string as the first faceIDWarning entry, and displayStatusFaceIDValues equals
     * displayStatusTouchIDValues, so for these two features only the driver tag differs.
     */
    val displayStatusFaceID = listOf("ApplePearlSEPDriver")
    val displayStatusFaceIDValues = listOf("DisplayStatusChanged")

    val displayStatusTouchID = listOf("AppleMesaSEPDriver")
    val displayStatusTouchIDValues = listOf("DisplayStatusChanged")

    val gps = listOf("locationd")

    val gpsValues = listOf(
        "gpsHwActive,1",
        "@ClxProvider, start, gps, desiredAccuracy, 1.0",
        "starting gps harvesting",
        "Handling new location"
    )

    val cameraControl = listOf("CameraOverlayAngel")
    val agent = listOf("SYSTEM-AGENT", "AGENT MESSAGE ->")

    val cameraControlValues = listOf(
        "ButtonStages: [Touching]", "Button stage Touching wants overlay visible"
    )

    /**
     * "SpringBoard" is a substring of the welcomeScreen tag "SpringBoard(SpringBoard)", so a
     * containment test with this tag also matches lines carrying that tag.
     */
    val cameraButton = listOf("SpringBoard")
    val cameraButtonValues = listOf(
        "Capture Button Down"
    )

    val welcomeScreen = listOf("SpringBoard(SpringBoard)")
    val welcomeScreenValues = listOf(
        "Application process state changed for com.apple.purplebuddy"
    )

    /**
     * The purchase tag contains the failure tag "appstored". All three app value lists start with
     * the same agent identifier, so their second entries are what separate purchase success,
     * receipt refresh failure and launch failure.
     */
    val mobileAppPurchase = listOf("appstored(AppleMediaServices)")
    val mobileAppPurchaseValues =
        listOf("com.ralrovio.adcentral.agent", "Purchase completed successfully")

    val mobileAppPurchaseFail = listOf("appstored")
    val mobileAppPurchaseFailValues =
        listOf("com.ralrovio.adcentral.agent", "Receipt refresh failed with error")

    val mobileAppOpenFail = listOf("DTServiceHub")
    val mobileAppOpenFailValues = listOf(
        "com.ralrovio.adcentral.agent",
        "The process was unable to launch due to a FairPlay failure"
    )

    /**
     * The battery tags serve two value lists, one for health readings and one for a recognition
     * error.
     */
    val battery = listOf("powerd", "followupd")

    val batteryHealthValues = listOf("Battery Health: MaxCapacity:")

    val batteryErrorValues = listOf("Battery Not Recognized")

    val other = listOf(
        "Kernel",
        "com.apple.mobilerepair",
        "ApplePPMSystemCapabilityMonitor",
        "ApplePPMCPMSSystemCapabilityMonitor"
    )
}
