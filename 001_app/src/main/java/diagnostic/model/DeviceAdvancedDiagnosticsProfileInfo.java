/*
 * Holds one device profile's advanced diagnostics settings as an immutable value: an ID, a
 * LicenseStatus and 32 nullable Boolean flags, one per hardware test. Instances come from one of
 * three constructors: the full one stores each argument as given, the deserialization one keeps an
 * argument only when its bit in seen1 or seen2 is set, and the defaults one builds TRUE flags and
 * then delegates to the full one. Every field keeps one position, the order the fields are
 * declared in, and that position picks its bit in seen1/seen2 and in mask/mask2 and its slot in
 * childSerializers. equals, hashCode and toString walk all 34 fields in that same order.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

/**
 * Advanced diagnostics settings of a device profile: which tests the app may run.
 */
public final class DeviceAdvancedDiagnosticsProfileInfo {
    /**
     * Created during class initialization, before the static block below runs, because Java runs
     * static initializers in the order they appear.
     */
    public static final DeviceAdvancedDiagnosticsProfileInfoCompanion Companion = new DeviceAdvancedDiagnosticsProfileInfoCompanion();

    /**
     * Lazily created serializers by field position; only the status field has one.
     */
    public static final Lazy[] childSerializers;

    static {
        // The provider is handed to LazyKt.lazy below, so it runs only when the status slot is
        // first read, not when the class loads; the argument 28 is passed through as it stands.
        DiagnosticsStatusSerializerFactory statusSerializer = new DiagnosticsStatusSerializerFactory(28);
        // Slot n belongs to the nth declared field (slot 0 is id, slot 1 is status, slot 33 is
        // displayColorsAllowed), so the array must stay 34 long and keep its order if a field is
        // added or moved. PUBLICATION mode lets threads that race on the first read each run the
        // provider, but they all get back the one value that was stored first.
        childSerializers = new Lazy[]{
                null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, statusSerializer),
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null};
    }

    /**
     * Device profile ID
     */
    public final String id;
    
    
    /**
     * Device profile status
     */
    public final LicenseStatus status;
    
    
    /**
     * Can the app test for dead pixels?
     */
    public final Boolean deadPixelAllowed;
    
    /**
     * Can the app test for multitouch?
     */
    public final Boolean multitouchAllowed;
    
    /**
     * Can the app test for touchscreen?
     */
    public final Boolean touchscreenAllowed;
    
    /**
     * Can the app test for screen backlight?
     */
    public final Boolean screenBacklightAllowed;
    
    /**
     * Can the app test for battery?
     */
    public final Boolean batteryAllowed;
    
    /**
     * Can the app test for proximity sensor?
     */
    public final Boolean proximitySensorAllowed;
    
    /**
     * Can the app test for light sensor?
     */
    public final Boolean lightSensorAllowed;
    
    /**
     * Can the app test for magnetic sensor?
     */
    public final Boolean magneticSensorAllowed;

    /**
     * Can the app test for accelerometer?
     */
    public final Boolean accelerometerAllowed;
    
    /**
     * Can the app test for rear camera?
     */
    public final Boolean rearCameraAllowed;
    
    /**
     * Can the app test for front camera?
     */
    public final Boolean frontCameraAllowed;
    
    /**
     * Can the app test for flash?
     */
    public final Boolean flashAllowed;
    
    /**
     * Can the app test for autofocus?
     */
    public final Boolean autofocusAllowed;
    
    /**
     * Can the app test for vibration?
     */
    public final Boolean vibrationAllowed;
    
    /**
     * Can the app test for hardware buttons?
     */
    public final Boolean hardwareButtonsAllowed;
    
    /**
     * Can the app test for speaker?
     */
    public final Boolean speakerAllowed;
    
    /**
     * Can the app test for microphone?
     */
    public final Boolean microphoneAllowed;
    
    /**
     * Can the app test for headphones?
     */
    public final Boolean headphonesAllowed;
    
    /**
     * Can the app test for storage?
     */
    public final Boolean storageAllowed;
    
    /**
     * Can the app test for charge?
     */
    public final Boolean chargeAllowed;
    
    /**
     * Can the app test for biometric sensor?
     */
    public final Boolean biometricSensorAllowed;
    
    /**
     * Can the app test for gyroscope?
     */
    public final Boolean gyroscopeAllowed;
    
    /**
     * Can the app test for call?
     */
    public final Boolean callAllowed;
    
    /**
     * Can the app test for wifi?
     */
    public final Boolean wifiAllowed;
    
    /**
     * Can the app test for bluetooth?
     */
    public final Boolean bluetoothAllowed;
    
    /**
     * Can the app test for gps?
     */
    public final Boolean gpsAllowed;
    
    /**
     * Can the app test for nfc?
     */
    public final Boolean nfcAllowed;
    
    /**
     * Can the app test for treed touch?
     */
    public final Boolean treedTouchAllowed;
    
    /**
     * Can the app test for lidar?
     */
    public final Boolean lidarAllowed;
    
    /**
     * Can the app test for stylus?
     */
    public final Boolean stylusAllowed;
    
    /**
     * Can the app test for pinch?
     */
    public final Boolean pinchAllowed;
    
    /**
     * Can the app test for display colors?
     */
    public final Boolean displayColorsAllowed;

    /**
     * Stores every argument exactly as passed, with no null checks or defaults, so any field, id
     * and status included, may end up null. A null flag is a third state apart from FALSE, and
     * equals and hashCode treat it as a value of its own.
     */
    public DeviceAdvancedDiagnosticsProfileInfo(String id, LicenseStatus status, Boolean deadPixelAllowed, Boolean multitouchAllowed, Boolean touchscreenAllowed, Boolean screenBacklightAllowed, Boolean batteryAllowed, Boolean proximitySensorAllowed, Boolean lightSensorAllowed, Boolean magneticSensorAllowed, Boolean accelerometerAllowed, Boolean rearCameraAllowed, Boolean frontCameraAllowed, Boolean flashAllowed, Boolean autofocusAllowed, Boolean vibrationAllowed, Boolean hardwareButtonsAllowed, Boolean speakerAllowed, Boolean microphoneAllowed, Boolean headphonesAllowed, Boolean storageAllowed, Boolean chargeAllowed, Boolean biometricSensorAllowed, Boolean gyroscopeAllowed, Boolean callAllowed, Boolean wifiAllowed, Boolean bluetoothAllowed, Boolean gpsAllowed, Boolean nfcAllowed, Boolean treedTouchAllowed, Boolean lidarAllowed, Boolean stylusAllowed, Boolean pinchAllowed, Boolean displayColorsAllowed) {
        // Assignments follow declaration order, which is also the order of the parameters; when
        // adding a field, keep this list, the bitmask constructors, equals, hashCode and toString
        // in the same order.
        this.id = id;
        this.status = status;
        this.deadPixelAllowed = deadPixelAllowed;
        this.multitouchAllowed = multitouchAllowed;
        this.touchscreenAllowed = touchscreenAllowed;
        this.screenBacklightAllowed = screenBacklightAllowed;
        this.batteryAllowed = batteryAllowed;
        this.proximitySensorAllowed = proximitySensorAllowed;
        this.lightSensorAllowed = lightSensorAllowed;
        this.magneticSensorAllowed = magneticSensorAllowed;
        this.accelerometerAllowed = accelerometerAllowed;
        this.rearCameraAllowed = rearCameraAllowed;
        this.frontCameraAllowed = frontCameraAllowed;
        this.flashAllowed = flashAllowed;
        this.autofocusAllowed = autofocusAllowed;
        this.vibrationAllowed = vibrationAllowed;
        this.hardwareButtonsAllowed = hardwareButtonsAllowed;
        this.speakerAllowed = speakerAllowed;
        this.microphoneAllowed = microphoneAllowed;
        this.headphonesAllowed = headphonesAllowed;
        this.storageAllowed = storageAllowed;
        this.chargeAllowed = chargeAllowed;
        this.biometricSensorAllowed = biometricSensorAllowed;
        this.gyroscopeAllowed = gyroscopeAllowed;
        this.callAllowed = callAllowed;
        this.wifiAllowed = wifiAllowed;
        this.bluetoothAllowed = bluetoothAllowed;
        this.gpsAllowed = gpsAllowed;
        this.nfcAllowed = nfcAllowed;
        this.treedTouchAllowed = treedTouchAllowed;
        this.lidarAllowed = lidarAllowed;
        this.stylusAllowed = stylusAllowed;
        this.pinchAllowed = pinchAllowed;
        this.displayColorsAllowed = displayColorsAllowed;
    }

    /**
     * Deserialization constructor: a field whose bit is clear in seen1/seen2 stays null.
     */
    public DeviceAdvancedDiagnosticsProfileInfo(int seen1, int seen2, String id, LicenseStatus status, Boolean deadPixelAllowed, Boolean multitouchAllowed, Boolean touchscreenAllowed, Boolean screenBacklightAllowed, Boolean batteryAllowed, Boolean proximitySensorAllowed, Boolean lightSensorAllowed, Boolean magneticSensorAllowed, Boolean accelerometerAllowed, Boolean rearCameraAllowed, Boolean frontCameraAllowed, Boolean flashAllowed, Boolean autofocusAllowed, Boolean vibrationAllowed, Boolean hardwareButtonsAllowed, Boolean speakerAllowed, Boolean microphoneAllowed, Boolean headphonesAllowed, Boolean storageAllowed, Boolean chargeAllowed, Boolean biometricSensorAllowed, Boolean gyroscopeAllowed, Boolean callAllowed, Boolean wifiAllowed, Boolean bluetoothAllowed, Boolean gpsAllowed, Boolean nfcAllowed, Boolean treedTouchAllowed, Boolean lidarAllowed, Boolean stylusAllowed, Boolean pinchAllowed, Boolean displayColorsAllowed) {
        // Bit n of seen1 gates the nth declared field, from bit 0 (id) up to bit 31
        // (stylusAllowed). When a bit is clear the field is null even if a non-null argument was
        // passed. For example, seen1 = 0x3 and seen2 = 0 keep id and status and leave all 32 flags
        // null, whatever the flag arguments were.
        if ((seen1 & 0x00000001)==0) {
            this.id = null;
        } else {
            this.id = id;
        }
        // Bit 1 gates status; a LicenseStatus passed with this bit clear is dropped.
        if ((seen1 & 0x00000002)==0) {
            this.status = null;
        } else {
            this.status = status;
        }
        // From here on, each flag uses the next bit up: deadPixelAllowed is bit 2 (0x4),
        // multitouchAllowed bit 3 (0x8), and so on.
        if ((seen1 & 0x00000004)==0) {
            this.deadPixelAllowed = null;
        } else {
            this.deadPixelAllowed = deadPixelAllowed;
        }
        if ((seen1 & 0x00000008)==0) {
            this.multitouchAllowed = null;
        } else {
            this.multitouchAllowed = multitouchAllowed;
        }
        if ((seen1 & 0x00000010)==0) {
            this.touchscreenAllowed = null;
        } else {
            this.touchscreenAllowed = touchscreenAllowed;
        }
        if ((seen1 & 0x00000020)==0) {
            this.screenBacklightAllowed = null;
        } else {
            this.screenBacklightAllowed = screenBacklightAllowed;
        }
        if ((seen1 & 0x00000040)==0) {
            this.batteryAllowed = null;
        } else {
            this.batteryAllowed = batteryAllowed;
        }
        if ((seen1 & 0x00000080)==0) {
            this.proximitySensorAllowed = null;
        } else {
            this.proximitySensorAllowed = proximitySensorAllowed;
        }
        if ((seen1 & 0x00000100)==0) {
            this.lightSensorAllowed = null;
        } else {
            this.lightSensorAllowed = lightSensorAllowed;
        }
        if ((seen1 & 0x00000200)==0) {
            this.magneticSensorAllowed = null;
        } else {
            this.magneticSensorAllowed = magneticSensorAllowed;
        }
        if ((seen1 & 0x00000400)==0) {
            this.accelerometerAllowed = null;
        } else {
            this.accelerometerAllowed = accelerometerAllowed;
        }
        if ((seen1 & 0x00000800)==0) {
            this.rearCameraAllowed = null;
        } else {
            this.rearCameraAllowed = rearCameraAllowed;
        }
        if ((seen1 & 0x00001000)==0) {
            this.frontCameraAllowed = null;
        } else {
            this.frontCameraAllowed = frontCameraAllowed;
        }
        if ((seen1 & 0x00002000)==0) {
            this.flashAllowed = null;
        } else {
            this.flashAllowed = flashAllowed;
        }
        if ((seen1 & 0x00004000)==0) {
            this.autofocusAllowed = null;
        } else {
            this.autofocusAllowed = autofocusAllowed;
        }
        if ((seen1 & 0x00008000)==0) {
            this.vibrationAllowed = null;
        } else {
            this.vibrationAllowed = vibrationAllowed;
        }
        if ((seen1 & 0x00010000)==0) {
            this.hardwareButtonsAllowed = null;
        } else {
            this.hardwareButtonsAllowed = hardwareButtonsAllowed;
        }
        if ((seen1 & 0x00020000)==0) {
            this.speakerAllowed = null;
        } else {
            this.speakerAllowed = speakerAllowed;
        }
        if ((seen1 & 0x00040000)==0) {
            this.microphoneAllowed = null;
        } else {
            this.microphoneAllowed = microphoneAllowed;
        }
        if ((seen1 & 0x00080000)==0) {
            this.headphonesAllowed = null;
        } else {
            this.headphonesAllowed = headphonesAllowed;
        }
        if ((seen1 & 0x00100000)==0) {
            this.storageAllowed = null;
        } else {
            this.storageAllowed = storageAllowed;
        }
        if ((seen1 & 0x00200000)==0) {
            this.chargeAllowed = null;
        } else {
            this.chargeAllowed = chargeAllowed;
        }
        if ((seen1 & 0x00400000)==0) {
            this.biometricSensorAllowed = null;
        } else {
            this.biometricSensorAllowed = biometricSensorAllowed;
        }
        if ((seen1 & 0x00800000)==0) {
            this.gyroscopeAllowed = null;
        } else {
            this.gyroscopeAllowed = gyroscopeAllowed;
        }
        if ((seen1 & 0x01000000)==0) {
            this.callAllowed = null;
        } else {
            this.callAllowed = callAllowed;
        }
        if ((seen1 & 0x02000000)==0) {
            this.wifiAllowed = null;
        } else {
            this.wifiAllowed = wifiAllowed;
        }
        if ((seen1 & 0x04000000)==0) {
            this.bluetoothAllowed = null;
        } else {
            this.bluetoothAllowed = bluetoothAllowed;
        }
        if ((seen1 & 0x08000000)==0) {
            this.gpsAllowed = null;
        } else {
            this.gpsAllowed = gpsAllowed;
        }
        // Bit 28 gates nfcAllowed; the three bits above it finish seen1.
        if ((seen1 & 0x10000000)==0) {
            this.nfcAllowed = null;
        } else {
            this.nfcAllowed = nfcAllowed;
        }
        if ((seen1 & 0x20000000)==0) {
            this.treedTouchAllowed = null;
        } else {
            this.treedTouchAllowed = treedTouchAllowed;
        }
        if ((seen1 & 0x40000000)==0) {
            this.lidarAllowed = null;
        } else {
            this.lidarAllowed = lidarAllowed;
        }
        // 0x80000000 is the sign bit, so the int constant is negative, but the test still works
        // because it only asks whether the AND result is zero. For example, seen1 = -1 has every
        // bit set and keeps all of the first 32 fields.
        if ((seen1 & 0x80000000)==0) {
            this.stylusAllowed = null;
        } else {
            this.stylusAllowed = stylusAllowed;
        }
        // seen1 has no bits left after stylusAllowed, so the 33rd and 34th fields use bits 0 and 1
        // of seen2. Any other bit in seen2 is never read.
        if ((seen2 & 0x00000001)==0) {
            this.pinchAllowed = null;
        } else {
            this.pinchAllowed = pinchAllowed;
        }
        // Bit 1 of seen2 gates the last field; seen2 = 0x3 keeps both pinchAllowed and
        // displayColorsAllowed.
        if ((seen2 & 0x00000002)==0) {
            this.displayColorsAllowed = null;
        } else {
            this.displayColorsAllowed = displayColorsAllowed;
        }
    }

    /**
     * Two instances are equal only when all 34 fields match. A null field equals only null, so a
     * flag that is null on one side and FALSE on the other makes them differ.
     */
    @Override
    public boolean equals(java.lang.Object obj) {
        // The same reference gives true right away, without comparing any fields.
        if (this == obj) {

            return true;
        }
        // Also returns false for a null obj, since instanceof is false for null; the class is
        // final, so only exact instances get past this check.
        if (!(obj instanceof DeviceAdvancedDiagnosticsProfileInfo)) {

            return false;
        }
        DeviceAdvancedDiagnosticsProfileInfo other = (DeviceAdvancedDiagnosticsProfileInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // argument, so a null id never throws.
        if (!Intrinsics.areEqual(this.id, other.id)) {

            return false;
        }
        // Reference comparison is enough here because each enum constant exists once; it also
        // covers null, which equals only null.
        if (this.status != other.status) {

            return false;
        }
        // The flags are compared one by one in declaration order, and the first mismatch returns
        // false without looking at the later fields.
        if (!Intrinsics.areEqual(this.deadPixelAllowed, other.deadPixelAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.multitouchAllowed, other.multitouchAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.touchscreenAllowed, other.touchscreenAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.screenBacklightAllowed, other.screenBacklightAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.batteryAllowed, other.batteryAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.proximitySensorAllowed, other.proximitySensorAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.lightSensorAllowed, other.lightSensorAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.magneticSensorAllowed, other.magneticSensorAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.accelerometerAllowed, other.accelerometerAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.rearCameraAllowed, other.rearCameraAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.frontCameraAllowed, other.frontCameraAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.flashAllowed, other.flashAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.autofocusAllowed, other.autofocusAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.vibrationAllowed, other.vibrationAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.hardwareButtonsAllowed, other.hardwareButtonsAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.speakerAllowed, other.speakerAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.microphoneAllowed, other.microphoneAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.headphonesAllowed, other.headphonesAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.storageAllowed, other.storageAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.chargeAllowed, other.chargeAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.biometricSensorAllowed, other.biometricSensorAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.gyroscopeAllowed, other.gyroscopeAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.callAllowed, other.callAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.wifiAllowed, other.wifiAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.bluetoothAllowed, other.bluetoothAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.gpsAllowed, other.gpsAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.nfcAllowed, other.nfcAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.treedTouchAllowed, other.treedTouchAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.lidarAllowed, other.lidarAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.stylusAllowed, other.stylusAllowed)) {

            return false;
        }
        if (!Intrinsics.areEqual(this.pinchAllowed, other.pinchAllowed)) {

            return false;
        }
        // The last field; once it matches, every field has matched.
        if (!Intrinsics.areEqual(this.displayColorsAllowed, other.displayColorsAllowed)) {

            return false;
        }

        // Reached only when all 34 comparisons pass, which keeps equals consistent with hashCode,
        // since hashCode reads the same fields.
        return true;
    }

    /**
     * Folds the 34 field hashes into one int by multiplying by 31 after each one is added, and
     * counts a null as 0. Values equal under equals give equal hashes, because both methods read
     * the same fields and null counts the same way in each. Overflow wraps silently in int
     * arithmetic and does not throw.
     */
    @Override
    public int hashCode() {
        // An all-null instance hashes to 0, because every step adds 0 and 0 times 31 is still 0.
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        // Enum hashCode is per constant, so the same LicenseStatus can hash differently from one
        // run to the next; the hash should not be stored.
        result = (result + (this.status == null ? 0 : this.status.hashCode())) * 31;
        result = (result + (this.deadPixelAllowed == null ? 0 : this.deadPixelAllowed.hashCode())) * 31;
        result = (result + (this.multitouchAllowed == null ? 0 : this.multitouchAllowed.hashCode())) * 31;
        result = (result + (this.touchscreenAllowed == null ? 0 : this.touchscreenAllowed.hashCode())) * 31;
        result = (result + (this.screenBacklightAllowed == null ? 0 : this.screenBacklightAllowed.hashCode())) * 31;
        result = (result + (this.batteryAllowed == null ? 0 : this.batteryAllowed.hashCode())) * 31;
        result = (result + (this.proximitySensorAllowed == null ? 0 : this.proximitySensorAllowed.hashCode())) * 31;
        result = (result + (this.lightSensorAllowed == null ? 0 : this.lightSensorAllowed.hashCode())) * 31;
        result = (result + (this.magneticSensorAllowed == null ? 0 : this.magneticSensorAllowed.hashCode())) * 31;
        result = (result + (this.accelerometerAllowed == null ? 0 : this.accelerometerAllowed.hashCode())) * 31;
        result = (result + (this.rearCameraAllowed == null ? 0 : this.rearCameraAllowed.hashCode())) * 31;
        result = (result + (this.frontCameraAllowed == null ? 0 : this.frontCameraAllowed.hashCode())) * 31;
        result = (result + (this.flashAllowed == null ? 0 : this.flashAllowed.hashCode())) * 31;
        result = (result + (this.autofocusAllowed == null ? 0 : this.autofocusAllowed.hashCode())) * 31;
        result = (result + (this.vibrationAllowed == null ? 0 : this.vibrationAllowed.hashCode())) * 31;
        result = (result + (this.hardwareButtonsAllowed == null ? 0 : this.hardwareButtonsAllowed.hashCode())) * 31;
        result = (result + (this.speakerAllowed == null ? 0 : this.speakerAllowed.hashCode())) * 31;
        result = (result + (this.microphoneAllowed == null ? 0 : this.microphoneAllowed.hashCode())) * 31;
        result = (result + (this.headphonesAllowed == null ? 0 : this.headphonesAllowed.hashCode())) * 31;
        result = (result + (this.storageAllowed == null ? 0 : this.storageAllowed.hashCode())) * 31;
        result = (result + (this.chargeAllowed == null ? 0 : this.chargeAllowed.hashCode())) * 31;
        result = (result + (this.biometricSensorAllowed == null ? 0 : this.biometricSensorAllowed.hashCode())) * 31;
        result = (result + (this.gyroscopeAllowed == null ? 0 : this.gyroscopeAllowed.hashCode())) * 31;
        result = (result + (this.callAllowed == null ? 0 : this.callAllowed.hashCode())) * 31;
        result = (result + (this.wifiAllowed == null ? 0 : this.wifiAllowed.hashCode())) * 31;
        result = (result + (this.bluetoothAllowed == null ? 0 : this.bluetoothAllowed.hashCode())) * 31;
        result = (result + (this.gpsAllowed == null ? 0 : this.gpsAllowed.hashCode())) * 31;
        result = (result + (this.nfcAllowed == null ? 0 : this.nfcAllowed.hashCode())) * 31;
        result = (result + (this.treedTouchAllowed == null ? 0 : this.treedTouchAllowed.hashCode())) * 31;
        result = (result + (this.lidarAllowed == null ? 0 : this.lidarAllowed.hashCode())) * 31;
        result = (result + (this.stylusAllowed == null ? 0 : this.stylusAllowed.hashCode())) * 31;
        // Because the last field skips the multiply, swapping two fields changes the result. For
        // example, with only pinchAllowed = TRUE the hash is 1231 * 31 = 38161, but with only
        // displayColorsAllowed = TRUE it is 1231 (Boolean.TRUE.hashCode() is 1231).
        result = (result + (this.pinchAllowed == null ? 0 : this.pinchAllowed.hashCode())) * 31;
        // The last field is added without the trailing multiply by 31.
        return result + (this.displayColorsAllowed == null ? 0 : this.displayColorsAllowed.hashCode());
    }

    /**
     * Builds "DeviceAdvancedDiagnosticsProfileInfo(id=..., status=..., ...)" with every field in
     * declaration order. A null field prints as the text null, and an enum prints its constant
     * name, for example status=ACTIVE.
     */
    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceAdvancedDiagnosticsProfileInfo(id=");
        // StringBuilder.append(Object) writes "null" for a null reference, so a missing id shows
        // as id=null rather than throwing.
        sb.append(this.id);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", deadPixelAllowed=");
        sb.append(this.deadPixelAllowed);
        sb.append(", multitouchAllowed=");
        sb.append(this.multitouchAllowed);
        sb.append(", touchscreenAllowed=");
        sb.append(this.touchscreenAllowed);
        sb.append(", screenBacklightAllowed=");
        sb.append(this.screenBacklightAllowed);
        sb.append(", batteryAllowed=");
        sb.append(this.batteryAllowed);
        sb.append(", proximitySensorAllowed=");
        sb.append(this.proximitySensorAllowed);
        sb.append(", lightSensorAllowed=");
        sb.append(this.lightSensorAllowed);
        sb.append(", magneticSensorAllowed=");
        sb.append(this.magneticSensorAllowed);
        sb.append(", accelerometerAllowed=");
        sb.append(this.accelerometerAllowed);
        sb.append(", rearCameraAllowed=");
        sb.append(this.rearCameraAllowed);
        sb.append(", frontCameraAllowed=");
        sb.append(this.frontCameraAllowed);
        sb.append(", flashAllowed=");
        sb.append(this.flashAllowed);
        sb.append(", autofocusAllowed=");
        sb.append(this.autofocusAllowed);
        sb.append(", vibrationAllowed=");
        sb.append(this.vibrationAllowed);
        sb.append(", hardwareButtonsAllowed=");
        sb.append(this.hardwareButtonsAllowed);
        sb.append(", speakerAllowed=");
        sb.append(this.speakerAllowed);
        sb.append(", microphoneAllowed=");
        sb.append(this.microphoneAllowed);
        sb.append(", headphonesAllowed=");
        sb.append(this.headphonesAllowed);
        sb.append(", storageAllowed=");
        sb.append(this.storageAllowed);
        sb.append(", chargeAllowed=");
        sb.append(this.chargeAllowed);
        sb.append(", biometricSensorAllowed=");
        sb.append(this.biometricSensorAllowed);
        sb.append(", gyroscopeAllowed=");
        sb.append(this.gyroscopeAllowed);
        sb.append(", callAllowed=");
        sb.append(this.callAllowed);
        sb.append(", wifiAllowed=");
        sb.append(this.wifiAllowed);
        sb.append(", bluetoothAllowed=");
        sb.append(this.bluetoothAllowed);
        sb.append(", gpsAllowed=");
        sb.append(this.gpsAllowed);
        sb.append(", nfcAllowed=");
        sb.append(this.nfcAllowed);
        sb.append(", treedTouchAllowed=");
        sb.append(this.treedTouchAllowed);
        sb.append(", lidarAllowed=");
        sb.append(this.lidarAllowed);
        sb.append(", stylusAllowed=");
        sb.append(this.stylusAllowed);
        sb.append(", pinchAllowed=");
        sb.append(this.pinchAllowed);
        sb.append(", displayColorsAllowed=");
        sb.append(this.displayColorsAllowed);
        // Closes the parenthesis opened by the class name at the start, so the output reads as one
        // balanced Name(...) expression.
        sb.append(')');

        return sb.toString();
    }

    /**
     * Defaults constructor: listed flags are TRUE unless their bit is set in mask or mask2, which makes them null.
     * Screen backlight, battery, storage, treed touch, lidar and stylus are always null.
     */
    public DeviceAdvancedDiagnosticsProfileInfo(String id, LicenseStatus status, int mask, int mask2) {
        // Each listed flag becomes TRUE unless its bit is set, in which case it is null; the flag
        // bits line up with seen1 in the deserialization constructor. For example, mask = 0 and
        // mask2 = 0 keep id and status and set 26 flags to TRUE. mask = 0x3 also drops id and
        // status. Bits 0x20, 0x40, 0x100000 and 0x20000000 upward in mask are never read, and
        // mask2 is read only at bits 0 and 1, for pinchAllowed and displayColorsAllowed.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : status,
                (mask & 4) != 0 ? null : Boolean.TRUE, (mask & 8) != 0 ? null : Boolean.TRUE,
                (mask & 0x10) != 0 ? null : Boolean.TRUE, null, null,
                (mask & 0x80) != 0 ? null : Boolean.TRUE, (mask & 0x100) != 0 ? null : Boolean.TRUE,
                (mask & 0x200) != 0 ? null : Boolean.TRUE, (mask & 0x400) != 0 ? null : Boolean.TRUE,
                (mask & 0x800) != 0 ? null : Boolean.TRUE, (mask & 0x1000) != 0 ? null : Boolean.TRUE,
                (mask & 0x2000) != 0 ? null : Boolean.TRUE, (mask & 0x4000) != 0 ? null : Boolean.TRUE,
                (mask & 0x8000) != 0 ? null : Boolean.TRUE, (mask & 0x10000) != 0 ? null : Boolean.TRUE,
                (mask & 0x20000) != 0 ? null : Boolean.TRUE, (mask & 0x40000) != 0 ? null : Boolean.TRUE,
                (mask & 0x80000) != 0 ? null : Boolean.TRUE, null,
                (mask & 0x200000) != 0 ? null : Boolean.TRUE, (mask & 0x400000) != 0 ? null : Boolean.TRUE,
                (mask & 0x800000) != 0 ? null : Boolean.TRUE, (mask & 0x1000000) != 0 ? null : Boolean.TRUE,
                (mask & 0x2000000) != 0 ? null : Boolean.TRUE, (mask & 0x4000000) != 0 ? null : Boolean.TRUE,
                (mask & 0x8000000) != 0 ? null : Boolean.TRUE, (mask & 0x10000000) != 0 ? null : Boolean.TRUE,
                null, null, null,
                (mask2 & 1) != 0 ? null : Boolean.TRUE, (mask2 & 2) != 0 ? null : Boolean.TRUE);
    }

}
