/*
 * Holds a device's diagnostic record: an optional id plus 32 optional test results, all in final
 * fields. The static block prepares a table of lazily built serializers, one slot per property in
 * declaration order, and keeps the default Json codec. The two-mask constructor turns presence
 * bits into nulls, while copy and the one-mask constructor both build their values and pass them
 * to the plain constructor. equals, hashCode and toString walk all 33 properties in the same order
 * as the fields are declared. Any property may be null, and no method here rejects a null.
 */
package diagnostic.model;

public final class DeviceAdvancedDiagnosticsInfo {

    public static final diagnostic.model.DeviceAdvancedDiagnosticsInfoCompanion Companion = new diagnostic.model.DeviceAdvancedDiagnosticsInfoCompanion();
    // Lazily created serializers, one per property; the id slot has none
    public static final kotlin.Lazy<?>[] childSerializers;
    /**
     * Holds the library's default Json instance, taken from Json.Default once during class
     * initialization.
     */
    public static final kotlinx.serialization.json.Json DEFAULT_CODEC;
    /**
     * Nullable identifier. It is bit 0 of the first presence mask and slot 0 of childSerializers,
     * which is empty because a String needs no lazily built serializer.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String id;
    /**
     * Each result field below maps, in declaration order, to one presence bit and one
     * childSerializers slot. deadPixel is bit 1 (value 2) of the first mask and pinch is bit 31,
     * so displayColors spills over into bit 0 of the second mask.
     */
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult deadPixel;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult multitouch;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult touchscreen;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult screenBacklight;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult battery;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult proximitySensor;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult lightSensor;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult magneticSensor;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult accelerometer;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult rearCamera;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult frontCamera;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult flash;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult autofocus;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult vibration;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult hardwareButtons;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult speaker;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult microphone;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult headphones;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult storage;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult charge;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult biometricSensor;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult gyroscope;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult call;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult wifi;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult bluetooth;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult gps;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult nfc;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult treedTouch;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult lidar;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult stylus;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult pinch;
    @org.jetbrains.annotations.Nullable()
    public final diagnostic.model.TestResult displayColors;

    static {
        // A single initializer is shared by all 32 lazy slots. Each Lazy still caches its own
        // result, so TestResult.Companion.serializer() can run once per slot the first time that
        // slot is read.
        kotlin.jvm.functions.Function0<kotlinx.serialization.KSerializer> deadPixelInitializer = () -> TestResult.Companion.serializer();
        // In PUBLICATION mode, threads reading a slot for the first time at the same moment may
        // each run the initializer. Only the first value stored is kept and returned to every
        // caller afterward, and no lock is taken.
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.PUBLICATION;
        // The array holds 33 entries: null at index 0 for id, then indexes 1 to 32 for deadPixel
        // through displayColors. If a property is added or reordered, a slot must be added or
        // moved at the matching index, or serializers will line up with the wrong property.
        childSerializers = new kotlin.Lazy[]{null, kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer),
                kotlin.LazyKt.lazy(mode, deadPixelInitializer)};
        // This is assigned after childSerializers, inside the same static block, so both are ready
        // before any instance can be built.
        DEFAULT_CODEC = kotlinx.serialization.json.Json.Default;
    }

    // Deserialization constructor: each bit of the masks tells whether the matching value was present
    public DeviceAdvancedDiagnosticsInfo(int seen0, int seen1, java.lang.String id,
            diagnostic.model.TestResult deadPixel, diagnostic.model.TestResult multitouch,
            diagnostic.model.TestResult touchscreen, diagnostic.model.TestResult screenBacklight,
            diagnostic.model.TestResult battery, diagnostic.model.TestResult proximitySensor,
            diagnostic.model.TestResult lightSensor, diagnostic.model.TestResult magneticSensor,
            diagnostic.model.TestResult accelerometer, diagnostic.model.TestResult rearCamera,
            diagnostic.model.TestResult frontCamera, diagnostic.model.TestResult flash,
            diagnostic.model.TestResult autofocus, diagnostic.model.TestResult vibration,
            diagnostic.model.TestResult hardwareButtons, diagnostic.model.TestResult speaker,
            diagnostic.model.TestResult microphone, diagnostic.model.TestResult headphones,
            diagnostic.model.TestResult storage, diagnostic.model.TestResult charge,
            diagnostic.model.TestResult biometricSensor, diagnostic.model.TestResult gyroscope,
            diagnostic.model.TestResult call, diagnostic.model.TestResult wifi,
            diagnostic.model.TestResult bluetooth, diagnostic.model.TestResult gps,
            diagnostic.model.TestResult nfc, diagnostic.model.TestResult treedTouch,
            diagnostic.model.TestResult lidar, diagnostic.model.TestResult stylus,
            diagnostic.model.TestResult pinch, diagnostic.model.TestResult displayColors) {
        // A clear bit stores null and ignores the argument passed for that property. For example,
        // seen0 = 3 (bits 0 and 1) keeps id and deadPixel, and every other field in seen0 becomes
        // null.
        if ((seen0 & 1) == 0) {
            this.id = null;
        } else {
            this.id = id;
        }
        // Each field is tested against its own power of two in declaration order: multitouch is 4,
        // touchscreen is 8, and so on up to 0x40000000 for stylus.
        if ((seen0 & 2) == 0) {
            this.deadPixel = null;
        } else {
            this.deadPixel = deadPixel;
        }
        if ((seen0 & 4) == 0) {
            this.multitouch = null;
        } else {
            this.multitouch = multitouch;
        }
        if ((seen0 & 8) == 0) {
            this.touchscreen = null;
        } else {
            this.touchscreen = touchscreen;
        }
        if ((seen0 & 0x10) == 0) {
            this.screenBacklight = null;
        } else {
            this.screenBacklight = screenBacklight;
        }
        if ((seen0 & 0x20) == 0) {
            this.battery = null;
        } else {
            this.battery = battery;
        }
        if ((seen0 & 0x40) == 0) {
            this.proximitySensor = null;
        } else {
            this.proximitySensor = proximitySensor;
        }
        if ((seen0 & 0x80) == 0) {
            this.lightSensor = null;
        } else {
            this.lightSensor = lightSensor;
        }
        if ((seen0 & 0x100) == 0) {
            this.magneticSensor = null;
        } else {
            this.magneticSensor = magneticSensor;
        }
        if ((seen0 & 0x200) == 0) {
            this.accelerometer = null;
        } else {
            this.accelerometer = accelerometer;
        }
        if ((seen0 & 0x400) == 0) {
            this.rearCamera = null;
        } else {
            this.rearCamera = rearCamera;
        }
        if ((seen0 & 0x800) == 0) {
            this.frontCamera = null;
        } else {
            this.frontCamera = frontCamera;
        }
        if ((seen0 & 0x1000) == 0) {
            this.flash = null;
        } else {
            this.flash = flash;
        }
        if ((seen0 & 0x2000) == 0) {
            this.autofocus = null;
        } else {
            this.autofocus = autofocus;
        }
        if ((seen0 & 0x4000) == 0) {
            this.vibration = null;
        } else {
            this.vibration = vibration;
        }
        // The operands are written in the other order here, but the test is the same: nonzero
        // means hardwareButtons was present.
        if ((0x8000 & seen0) == 0) {
            this.hardwareButtons = null;
        } else {
            this.hardwareButtons = hardwareButtons;
        }
        if ((0x10000 & seen0) == 0) {
            this.speaker = null;
        } else {
            this.speaker = speaker;
        }
        if ((0x20000 & seen0) == 0) {
            this.microphone = null;
        } else {
            this.microphone = microphone;
        }
        if ((0x40000 & seen0) == 0) {
            this.headphones = null;
        } else {
            this.headphones = headphones;
        }
        if ((0x80000 & seen0) == 0) {
            this.storage = null;
        } else {
            this.storage = storage;
        }
        if ((0x100000 & seen0) == 0) {
            this.charge = null;
        } else {
            this.charge = charge;
        }
        if ((0x200000 & seen0) == 0) {
            this.biometricSensor = null;
        } else {
            this.biometricSensor = biometricSensor;
        }
        if ((0x400000 & seen0) == 0) {
            this.gyroscope = null;
        } else {
            this.gyroscope = gyroscope;
        }
        if ((0x800000 & seen0) == 0) {
            this.call = null;
        } else {
            this.call = call;
        }
        if ((0x1000000 & seen0) == 0) {
            this.wifi = null;
        } else {
            this.wifi = wifi;
        }
        if ((0x2000000 & seen0) == 0) {
            this.bluetooth = null;
        } else {
            this.bluetooth = bluetooth;
        }
        if ((0x4000000 & seen0) == 0) {
            this.gps = null;
        } else {
            this.gps = gps;
        }
        if ((0x8000000 & seen0) == 0) {
            this.nfc = null;
        } else {
            this.nfc = nfc;
        }
        if ((0x10000000 & seen0) == 0) {
            this.treedTouch = null;
        } else {
            this.treedTouch = treedTouch;
        }
        if ((0x20000000 & seen0) == 0) {
            this.lidar = null;
        } else {
            this.lidar = lidar;
        }
        if ((0x40000000 & seen0) == 0) {
            this.stylus = null;
        } else {
            this.stylus = stylus;
        }
        // As an int literal, 0x80000000 is the sign bit (-2147483648), and masking with it still
        // tests bit 31. For example, seen0 = -1 has all 32 bits set, so id and every result
        // through pinch keep their arguments.
        if ((seen0 & 0x80000000) == 0) {
            this.pinch = null;
        } else {
            this.pinch = pinch;
        }
        // Only bit 0 of seen1 is read; its other 31 bits are ignored. With seen1 = 0,
        // displayColors is null even if a value was passed.
        if ((seen1 & 1) == 0) {
            this.displayColors = null;
            // The early return keeps the final field assigned exactly once on each path, so the
            // else branch is not needed.
            return;
        }
        this.displayColors = displayColors;
    }

    // Copy with defaults: a set mask bit keeps the value of the source instance; the id is always kept
    public static diagnostic.model.DeviceAdvancedDiagnosticsInfo copy(diagnostic.model.DeviceAdvancedDiagnosticsInfo info,
            diagnostic.model.TestResult deadPixel, diagnostic.model.TestResult multitouch,
            diagnostic.model.TestResult touchscreen, diagnostic.model.TestResult screenBacklight,
            diagnostic.model.TestResult battery, diagnostic.model.TestResult proximitySensor,
            diagnostic.model.TestResult lightSensor, diagnostic.model.TestResult magneticSensor,
            diagnostic.model.TestResult accelerometer, diagnostic.model.TestResult rearCamera,
            diagnostic.model.TestResult frontCamera, diagnostic.model.TestResult flash,
            diagnostic.model.TestResult autofocus, diagnostic.model.TestResult vibration,
            diagnostic.model.TestResult hardwareButtons, diagnostic.model.TestResult speaker,
            diagnostic.model.TestResult microphone, diagnostic.model.TestResult headphones,
            diagnostic.model.TestResult storage, diagnostic.model.TestResult charge,
            diagnostic.model.TestResult biometricSensor, diagnostic.model.TestResult gyroscope,
            diagnostic.model.TestResult call, diagnostic.model.TestResult wifi,
            diagnostic.model.TestResult bluetooth, diagnostic.model.TestResult gps,
            diagnostic.model.TestResult nfc, diagnostic.model.TestResult treedTouch,
            diagnostic.model.TestResult lidar, diagnostic.model.TestResult stylus,
            diagnostic.model.TestResult pinch, diagnostic.model.TestResult displayColors, int mask0, int mask1) {
        // info must not be null, since this dereference throws NullPointerException otherwise. Bit
        // 0 of mask0 is never read, so nothing a caller passes can replace the id.
        java.lang.String id = info.id;
        // A set bit takes the source value and a clear bit takes the argument. For example, with
        // mask0 = ~4 (every bit except value 4) and mask1 = 1, the copy matches info except for
        // multitouch, which takes the passed argument.
        deadPixel = (mask0 & 2) != 0 ? info.deadPixel : deadPixel;
        multitouch = (mask0 & 4) != 0 ? info.multitouch : multitouch;
        touchscreen = (mask0 & 8) != 0 ? info.touchscreen : touchscreen;
        screenBacklight = (mask0 & 0x10) != 0 ? info.screenBacklight : screenBacklight;
        battery = (mask0 & 0x20) != 0 ? info.battery : battery;
        proximitySensor = (mask0 & 0x40) != 0 ? info.proximitySensor : proximitySensor;
        lightSensor = (mask0 & 0x80) != 0 ? info.lightSensor : lightSensor;
        magneticSensor = (mask0 & 0x100) != 0 ? info.magneticSensor : magneticSensor;
        accelerometer = (mask0 & 0x200) != 0 ? info.accelerometer : accelerometer;
        rearCamera = (mask0 & 0x400) != 0 ? info.rearCamera : rearCamera;
        frontCamera = (mask0 & 0x800) != 0 ? info.frontCamera : frontCamera;
        flash = (mask0 & 0x1000) != 0 ? info.flash : flash;
        autofocus = (mask0 & 0x2000) != 0 ? info.autofocus : autofocus;
        vibration = (mask0 & 0x4000) != 0 ? info.vibration : vibration;
        // The same bit layout as the two-mask constructor applies here, so mask0 bit k here and
        // seen0 bit k there refer to the same property.
        hardwareButtons = (mask0 & 0x8000) != 0 ? info.hardwareButtons : hardwareButtons;
        speaker = (mask0 & 0x10000) != 0 ? info.speaker : speaker;
        microphone = (mask0 & 0x20000) != 0 ? info.microphone : microphone;
        headphones = (mask0 & 0x40000) != 0 ? info.headphones : headphones;
        storage = (mask0 & 0x80000) != 0 ? info.storage : storage;
        charge = (mask0 & 0x100000) != 0 ? info.charge : charge;
        biometricSensor = (mask0 & 0x200000) != 0 ? info.biometricSensor : biometricSensor;
        gyroscope = (mask0 & 0x400000) != 0 ? info.gyroscope : gyroscope;
        call = (mask0 & 0x800000) != 0 ? info.call : call;
        wifi = (mask0 & 0x1000000) != 0 ? info.wifi : wifi;
        bluetooth = (mask0 & 0x2000000) != 0 ? info.bluetooth : bluetooth;
        gps = (mask0 & 0x4000000) != 0 ? info.gps : gps;
        nfc = (mask0 & 0x8000000) != 0 ? info.nfc : nfc;
        treedTouch = (mask0 & 0x10000000) != 0 ? info.treedTouch : treedTouch;
        lidar = (mask0 & 0x20000000) != 0 ? info.lidar : lidar;
        stylus = (mask0 & 0x40000000) != 0 ? info.stylus : stylus;
        // mask0 & 0x80000000 is nonzero only when the sign bit is set, which is any negative
        // mask0. mask0 = -1 together with mask1 = 1 yields a field-by-field duplicate of info.
        pinch = (mask0 & 0x80000000) != 0 ? info.pinch : pinch;
        // Only bit 0 of mask1 is consulted, matching how displayColors is handled in the two-mask
        // constructor.
        displayColors = (mask1 & 1) != 0 ? info.displayColors : displayColors;
        // The chosen values go through the plain constructor, which applies no masking, so any
        // null chosen above ends up stored as null.
        return new diagnostic.model.DeviceAdvancedDiagnosticsInfo(id, deadPixel, multitouch, touchscreen,
                screenBacklight, battery, proximitySensor, lightSensor, magneticSensor, accelerometer, rearCamera,
                frontCamera, flash, autofocus, vibration, hardwareButtons, speaker, microphone, headphones, storage,
                charge, biometricSensor, gyroscope, call, wifi, bluetooth, gps, nfc, treedTouch, lidar, stylus,
                pinch, displayColors);
    }

    /**
     * Returns the stored id as is, which may be null either when it was absent in the two-mask
     * constructor or when the defaults constructor was called with bit 0 set.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getId() {
        return id;
    }

    @java.lang.Override()
    public final boolean equals(java.lang.Object other) {
        // A reference match returns true at once, without walking all 33 properties.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make this comparison unsymmetric.
        if (!(other instanceof diagnostic.model.DeviceAdvancedDiagnosticsInfo)) {
            return false;
        }
        diagnostic.model.DeviceAdvancedDiagnosticsInfo info = (diagnostic.model.DeviceAdvancedDiagnosticsInfo) other;
        // areEqual is null-safe: two null ids count as equal, and a null id never equals a
        // non-null one.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(id, info.id)) {
            return false;
        }
        // Results are compared with !=, meaning by reference, and equals() is never called on
        // them. Checks stop at the first property that differs, in declaration order.
        if (deadPixel != info.deadPixel) {
            return false;
        }
        if (multitouch != info.multitouch) {
            return false;
        }
        if (touchscreen != info.touchscreen) {
            return false;
        }
        if (screenBacklight != info.screenBacklight) {
            return false;
        }
        if (battery != info.battery) {
            return false;
        }
        if (proximitySensor != info.proximitySensor) {
            return false;
        }
        if (lightSensor != info.lightSensor) {
            return false;
        }
        if (magneticSensor != info.magneticSensor) {
            return false;
        }
        if (accelerometer != info.accelerometer) {
            return false;
        }
        if (rearCamera != info.rearCamera) {
            return false;
        }
        if (frontCamera != info.frontCamera) {
            return false;
        }
        if (flash != info.flash) {
            return false;
        }
        if (autofocus != info.autofocus) {
            return false;
        }
        if (vibration != info.vibration) {
            return false;
        }
        if (hardwareButtons != info.hardwareButtons) {
            return false;
        }
        if (speaker != info.speaker) {
            return false;
        }
        if (microphone != info.microphone) {
            return false;
        }
        if (headphones != info.headphones) {
            return false;
        }
        if (storage != info.storage) {
            return false;
        }
        if (charge != info.charge) {
            return false;
        }
        if (biometricSensor != info.biometricSensor) {
            return false;
        }
        if (gyroscope != info.gyroscope) {
            return false;
        }
        if (call != info.call) {
            return false;
        }
        if (wifi != info.wifi) {
            return false;
        }
        if (bluetooth != info.bluetooth) {
            return false;
        }
        if (gps != info.gps) {
            return false;
        }
        if (nfc != info.nfc) {
            return false;
        }
        if (treedTouch != info.treedTouch) {
            return false;
        }
        if (lidar != info.lidar) {
            return false;
        }
        if (stylus != info.stylus) {
            return false;
        }
        if (pinch != info.pinch) {
            return false;
        }
        // displayColors is the last property checked; its comparison decides the result once all
        // 32 earlier checks have passed.
        return displayColors == info.displayColors;
    }

    @java.lang.Override()
    public final int hashCode() {
        // The hash starts from the id's hash, or 0 for null, so an instance whose properties are
        // all null hashes to 0.
        int result = id == null ? 0 : id.hashCode();
        // Each step multiplies by 31 and adds the next property's hash, with null adding 0.
        // Overflow wraps silently in int arithmetic. For example, if only deadPixel is non-null
        // with hash h, the result is h multiplied by 31 thirty-one times, wrapped to 32 bits.
        result = result * 31 + (deadPixel == null ? 0 : deadPixel.hashCode());
        result = result * 31 + (multitouch == null ? 0 : multitouch.hashCode());
        result = result * 31 + (touchscreen == null ? 0 : touchscreen.hashCode());
        result = result * 31 + (screenBacklight == null ? 0 : screenBacklight.hashCode());
        result = result * 31 + (battery == null ? 0 : battery.hashCode());
        result = result * 31 + (proximitySensor == null ? 0 : proximitySensor.hashCode());
        result = result * 31 + (lightSensor == null ? 0 : lightSensor.hashCode());
        result = result * 31 + (magneticSensor == null ? 0 : magneticSensor.hashCode());
        result = result * 31 + (accelerometer == null ? 0 : accelerometer.hashCode());
        result = result * 31 + (rearCamera == null ? 0 : rearCamera.hashCode());
        result = result * 31 + (frontCamera == null ? 0 : frontCamera.hashCode());
        result = result * 31 + (flash == null ? 0 : flash.hashCode());
        result = result * 31 + (autofocus == null ? 0 : autofocus.hashCode());
        result = result * 31 + (vibration == null ? 0 : vibration.hashCode());
        result = result * 31 + (hardwareButtons == null ? 0 : hardwareButtons.hashCode());
        result = result * 31 + (speaker == null ? 0 : speaker.hashCode());
        result = result * 31 + (microphone == null ? 0 : microphone.hashCode());
        result = result * 31 + (headphones == null ? 0 : headphones.hashCode());
        result = result * 31 + (storage == null ? 0 : storage.hashCode());
        result = result * 31 + (charge == null ? 0 : charge.hashCode());
        result = result * 31 + (biometricSensor == null ? 0 : biometricSensor.hashCode());
        result = result * 31 + (gyroscope == null ? 0 : gyroscope.hashCode());
        result = result * 31 + (call == null ? 0 : call.hashCode());
        result = result * 31 + (wifi == null ? 0 : wifi.hashCode());
        result = result * 31 + (bluetooth == null ? 0 : bluetooth.hashCode());
        result = result * 31 + (gps == null ? 0 : gps.hashCode());
        result = result * 31 + (nfc == null ? 0 : nfc.hashCode());
        result = result * 31 + (treedTouch == null ? 0 : treedTouch.hashCode());
        result = result * 31 + (lidar == null ? 0 : lidar.hashCode());
        result = result * 31 + (stylus == null ? 0 : stylus.hashCode());
        result = result * 31 + (pinch == null ? 0 : pinch.hashCode());
        // Because the last property is added without a final multiply, an instance where only
        // displayColors is set, with hash h, returns exactly h.
        return result * 31 + (displayColors == null ? 0 : displayColors.hashCode());
    }

    @java.lang.Override()
    public final java.lang.String toString() {
        // The output reads DeviceAdvancedDiagnosticsInfo(id=..., deadPixel=..., ...) with every
        // property in declaration order. StringBuilder.append prints a null reference as the text
        // null.
        java.lang.StringBuilder builder = new java.lang.StringBuilder("DeviceAdvancedDiagnosticsInfo(id=");
        builder.append(id);
        builder.append(", deadPixel=");
        builder.append(deadPixel);
        builder.append(", multitouch=");
        // The chained appends alternate between a property's value and the label of the next
        // property, so each label is written just before its value on the following line.
        builder.append(multitouch).append(", touchscreen=").append(touchscreen).append(", screenBacklight=");
        builder.append(screenBacklight).append(", battery=").append(battery).append(", proximitySensor=");
        builder.append(proximitySensor).append(", lightSensor=").append(lightSensor).append(", magneticSensor=");
        builder.append(magneticSensor).append(", accelerometer=").append(accelerometer).append(", rearCamera=");
        builder.append(rearCamera).append(", frontCamera=").append(frontCamera).append(", flash=");
        builder.append(flash).append(", autofocus=").append(autofocus).append(", vibration=");
        builder.append(vibration).append(", hardwareButtons=").append(hardwareButtons).append(", speaker=");
        builder.append(speaker).append(", microphone=").append(microphone).append(", headphones=");
        builder.append(headphones).append(", storage=").append(storage).append(", charge=");
        builder.append(charge).append(", biometricSensor=").append(biometricSensor).append(", gyroscope=");
        builder.append(gyroscope).append(", call=").append(call).append(", wifi=");
        builder.append(wifi).append(", bluetooth=").append(bluetooth).append(", gps=");
        builder.append(gps).append(", nfc=").append(nfc).append(", treedTouch=");
        builder.append(treedTouch).append(", lidar=").append(lidar).append(", stylus=");
        builder.append(stylus).append(", pinch=").append(pinch).append(", displayColors=");
        // The closing parenthesis is appended last, after displayColors, and the built string is
        // returned.
        return builder.append(displayColors).append(")").toString();
    }

    /**
     * Stores each argument as given. No argument is checked, so any mix of nulls and results is
     * accepted, and the copy method and the one-mask constructor both end here.
     */
    public DeviceAdvancedDiagnosticsInfo(@org.jetbrains.annotations.Nullable()
    java.lang.String id, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult deadPixel, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult multitouch, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult touchscreen, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult screenBacklight, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult battery, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult proximitySensor, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult lightSensor, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult magneticSensor, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult accelerometer, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult rearCamera, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult frontCamera, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult flash, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult autofocus, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult vibration, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult hardwareButtons, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult speaker, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult microphone, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult headphones, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult storage, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult charge, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult biometricSensor, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult gyroscope, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult call, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult wifi, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult bluetooth, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult gps, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult nfc, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult treedTouch, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult lidar, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult stylus, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult pinch, @org.jetbrains.annotations.Nullable()
    diagnostic.model.TestResult displayColors) {
        // Each assignment stores the caller's reference directly, so every field holds exactly the
        // object that was passed in.
        this.id = id;
        this.deadPixel = deadPixel;
        this.multitouch = multitouch;
        this.touchscreen = touchscreen;
        this.screenBacklight = screenBacklight;
        this.battery = battery;
        this.proximitySensor = proximitySensor;
        this.lightSensor = lightSensor;
        this.magneticSensor = magneticSensor;
        this.accelerometer = accelerometer;
        this.rearCamera = rearCamera;
        this.frontCamera = frontCamera;
        this.flash = flash;
        this.autofocus = autofocus;
        this.vibration = vibration;
        this.hardwareButtons = hardwareButtons;
        this.speaker = speaker;
        this.microphone = microphone;
        this.headphones = headphones;
        this.storage = storage;
        this.charge = charge;
        this.biometricSensor = biometricSensor;
        this.gyroscope = gyroscope;
        this.call = call;
        this.wifi = wifi;
        this.bluetooth = bluetooth;
        this.gps = gps;
        this.nfc = nfc;
        this.treedTouch = treedTouch;
        this.lidar = lidar;
        this.stylus = stylus;
        this.pinch = pinch;
        this.displayColors = displayColors;
    }

    // Defaults constructor: bit 0 of the mask replaces the id with null; all results start as null
    public DeviceAdvancedDiagnosticsInfo(java.lang.String id, int mask) {
        // With mask = 1 the new instance has every property null. With mask = 0 the id is kept and
        // the 32 results are still null, which is the same as calling the plain constructor with
        // id and 32 nulls.
        this((mask & 1) != 0 ? null : id, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null);
    }
}
