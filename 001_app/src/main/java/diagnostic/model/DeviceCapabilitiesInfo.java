/*
 * Immutable record of a device's capability flags: two string identifiers, a DevicePlatform value
 * and 24 Boolean flags, where null means the property was not set. The first constructor takes a
 * presence bitmask from a decoder and nulls every property whose bit is clear. The second
 * constructor takes direct values plus a bitmask that forces chosen properties to null, and it
 * fills some flags with fixed values. Both masks share one layout: bit n (value 1 << n) belongs to
 * the n-th property in declaration order. equals, hashCode and toString all walk the same 27
 * properties in that order, and childSerializers holds lazily built serializers indexed by that
 * position.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceCapabilitiesInfo {
    /**
     * Single shared DeviceCapabilitiesInfoSerializers instance, created once when this class is
     * loaded.
     */
    public static final DeviceCapabilitiesInfoSerializers Companion = new DeviceCapabilitiesInfoSerializers();
    /**
     * Indexed by property position (0 = uuid … 26 = hasRearCamera); only slot 2, deviceType, is
     * filled, so every other slot holds null.
     */
    public static final Lazy[] childSerializers;
    static { Lazy[] result;
        // PUBLICATION lets several threads run the initializer at the same moment, but all of them
        // then see the first value stored, so no lock is taken.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // 27 slots, one per property, so a property's index here equals its bit position in the
        // constructor masks.
        Lazy[] serializers = new Lazy[27];
        // Slot 2 matches deviceType; the enum serializer is built from DevicePlatform.values()
        // only on the first getValue() call, not at class load.
        serializers[2] = LazyKt.lazy(
                    mode,
                        () -> kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceType", DevicePlatform.values())
						);
        result = serializers;
        childSerializers = result;
    }

    /**
     * Bit 0x1 in either constructor mask; a null here counts as equal only to another null in
     * equals.
     */
    public final String uuid;

    public final String deviceIdentifier;

    /**
     * Bit 0x4; an enum value, so equals compares it by reference.
     */
    public final DevicePlatform deviceType;

    /**
     * Each Boolean flag has three states: TRUE, FALSE, or null for not reported, and equals and
     * hashCode keep all three apart.
     */
    public final Boolean hasAccelerometer;

    public final Boolean hasLightSensor;

    public final Boolean hasGyroscope;

    public final Boolean hasMagnetometer;

    public final Boolean hasAudioJack;

    public final Boolean hasFlash;

    public final Boolean hasVibrator;

    public final Boolean hasBiometricSensor;

    public final Boolean hasProximitySensor;

    public final Boolean hasTelephony;

    public final Boolean hasNfc;

    public final Boolean hasHomeButton;

    public final Boolean hasActionButton;

    public final Boolean hasCaptureButton;

    public final Boolean hasRingerSwitch;

    public final Boolean has3DTouch;

    public final Boolean hasStylus;

    public final Boolean hasLidar;

    public final Boolean hasTelephotoCamera;

    public final Boolean hasUltraWideCamera;

    public final Boolean hasWirelessCharge;

    public final Boolean hasEarpiece;

    /**
     * Bit 0x2000000 in either constructor mask.
     */
    public final Boolean hasFrontCamera;

    /**
     * Bit 0x4000000, the highest bit either constructor reads; mask bits above it are ignored.
     */
    public final Boolean hasRearCamera;

    // Each bit of seen marks a property that was present in the decoded input; missing ones stay null.
    public DeviceCapabilitiesInfo(
		int seen,
								String uuid,
								String deviceIdentifier,
								DevicePlatform deviceType,
								Boolean hasAccelerometer,
								Boolean hasLightSensor,
								Boolean hasGyroscope,
								Boolean hasMagnetometer,
								Boolean hasAudioJack,
								Boolean hasFlash,
								Boolean hasVibrator,
								Boolean hasBiometricSensor,
								Boolean hasProximitySensor,
								Boolean hasTelephony,
								Boolean hasNfc,
								Boolean hasHomeButton,
								Boolean hasActionButton,
								Boolean hasCaptureButton,
								Boolean hasRingerSwitch,
								Boolean has3DTouch,
								Boolean hasStylus,
								Boolean hasLidar,
								Boolean hasTelephotoCamera,
								Boolean hasUltraWideCamera,
								Boolean hasWirelessCharge,
								Boolean hasEarpiece,
								Boolean hasFrontCamera,
								Boolean hasRearCamera
	) {
		// Masking leaves either 0 or the bit itself, so default catches every nonzero result; for
		// example seen = 0x5 keeps uuid and deviceType and nulls deviceIdentifier and all 24
		// flags.
		switch (0x00000001 & seen) {
			case 0: this.uuid = null;
				break;
			default: this.uuid = uuid;
		}
		switch (0x00000002 & seen) {
			case 0: this.deviceIdentifier = null;
				break;
			default: this.deviceIdentifier = deviceIdentifier;
		}
		switch (0x00000004 & seen) {
			case 0: this.deviceType = null;
				break;
			default: this.deviceType = deviceType;
		}
		switch (0x00000008 & seen) {
			case 0: this.hasAccelerometer = null;
				break;
			default: this.hasAccelerometer = hasAccelerometer;
		}
		switch (0x00000010 & seen) {
			case 0: this.hasLightSensor = null;
				break;
			default: this.hasLightSensor = hasLightSensor;
		}
		switch (0x00000020 & seen) {
			case 0: this.hasGyroscope = null;
				break;
			default: this.hasGyroscope = hasGyroscope;
		}
		switch (0x00000040 & seen) {
			case 0: this.hasMagnetometer = null;
				break;
			default: this.hasMagnetometer = hasMagnetometer;
		}
		switch (0x00000080 & seen) {
			case 0: this.hasAudioJack = null;
				break;
			default: this.hasAudioJack = hasAudioJack;
		}
		switch (0x00000100 & seen) {
			case 0: this.hasFlash = null;
				break;
			default: this.hasFlash = hasFlash;
		}
		switch (0x00000200 & seen) {
			case 0: this.hasVibrator = null;
				break;
			default: this.hasVibrator = hasVibrator;
		}
		switch (0x00000400 & seen) {
			case 0: this.hasBiometricSensor = null;
				break;
			default: this.hasBiometricSensor = hasBiometricSensor;
		}
		switch (0x00000800 & seen) {
			case 0: this.hasProximitySensor = null;
				break;
			default: this.hasProximitySensor = hasProximitySensor;
		}
		switch (0x00001000 & seen) {
			case 0: this.hasTelephony = null;
				break;
			default: this.hasTelephony = hasTelephony;
		}
		switch (0x00002000 & seen) {
			case 0: this.hasNfc = null;
				break;
			default: this.hasNfc = hasNfc;
		}
		switch (0x00004000 & seen) {
			case 0: this.hasHomeButton = null;
				break;
			default: this.hasHomeButton = hasHomeButton;
		}
		switch (0x00008000 & seen) {
			case 0: this.hasActionButton = null;
				break;
			default: this.hasActionButton = hasActionButton;
		}
		switch (0x00010000 & seen) {
			case 0: this.hasCaptureButton = null;
				break;
			default: this.hasCaptureButton = hasCaptureButton;
		}
		switch (0x00020000 & seen) {
			case 0: this.hasRingerSwitch = null;
				break;
			default: this.hasRingerSwitch = hasRingerSwitch;
		}
		switch (0x00040000 & seen) {
			case 0: this.has3DTouch = null;
				break;
			default: this.has3DTouch = has3DTouch;
		}
		switch (0x00080000 & seen) {
			case 0: this.hasStylus = null;
				break;
			default: this.hasStylus = hasStylus;
		}
		switch (0x00100000 & seen) {
			case 0: this.hasLidar = null;
				break;
			default: this.hasLidar = hasLidar;
		}
		switch (0x00200000 & seen) {
			case 0: this.hasTelephotoCamera = null;
				break;
			default: this.hasTelephotoCamera = hasTelephotoCamera;
		}
		switch (0x00400000 & seen) {
			case 0: this.hasUltraWideCamera = null;
				break;
			default: this.hasUltraWideCamera = hasUltraWideCamera;
		}
		switch (0x00800000 & seen) {
			case 0: this.hasWirelessCharge = null;
				break;
			default: this.hasWirelessCharge = hasWirelessCharge;
		}
		switch (0x01000000 & seen) {
			case 0: this.hasEarpiece = null;
				break;
			default: this.hasEarpiece = hasEarpiece;
		}
		switch (0x02000000 & seen) {
			case 0: this.hasFrontCamera = null;
				break;
			default: this.hasFrontCamera = hasFrontCamera;
		}
		// Bit 26 is the last of 27; with seen = 0x07FFFFFF every argument is kept unchanged.
		switch (0x04000000 & seen) {
			case 0: this.hasRearCamera = null;
				break;
			default: this.hasRearCamera = hasRearCamera;
		}
	}

    @Override
    public final boolean equals(final Object other) {
        // Identity shortcut; it also makes an object equal to itself when fields are null.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof DeviceCapabilitiesInfo)) {
            return false;
        }
        DeviceCapabilitiesInfo otherInfo = (DeviceCapabilitiesInfo) other;
        // areEqual is null-safe: two nulls match, while null against a value does not.
        boolean equals = Intrinsics.areEqual(this.uuid, otherInfo.uuid);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.deviceIdentifier, otherInfo.deviceIdentifier);
        if (!equals) {
            return false;
        }
        // Reference comparison is enough because each enum constant exists once; two null types
        // also match.
        if (this.deviceType != otherInfo.deviceType) {
            return false;
        }
        // A null flag never equals Boolean.FALSE, so "not reported" and "absent on device" stay
        // distinct.
        equals = Intrinsics.areEqual(this.hasAccelerometer, otherInfo.hasAccelerometer);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasLightSensor, otherInfo.hasLightSensor);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasGyroscope, otherInfo.hasGyroscope);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasMagnetometer, otherInfo.hasMagnetometer);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasAudioJack, otherInfo.hasAudioJack);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasFlash, otherInfo.hasFlash);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasVibrator, otherInfo.hasVibrator);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasBiometricSensor, otherInfo.hasBiometricSensor);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasProximitySensor, otherInfo.hasProximitySensor);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasTelephony, otherInfo.hasTelephony);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasNfc, otherInfo.hasNfc);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasHomeButton, otherInfo.hasHomeButton);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasActionButton, otherInfo.hasActionButton);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasCaptureButton, otherInfo.hasCaptureButton);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasRingerSwitch, otherInfo.hasRingerSwitch);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.has3DTouch, otherInfo.has3DTouch);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasStylus, otherInfo.hasStylus);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasLidar, otherInfo.hasLidar);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasTelephotoCamera, otherInfo.hasTelephotoCamera);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasUltraWideCamera, otherInfo.hasUltraWideCamera);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasWirelessCharge, otherInfo.hasWirelessCharge);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasEarpiece, otherInfo.hasEarpiece);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasFrontCamera, otherInfo.hasFrontCamera);
        if (!equals) {
            return false;
        }
        equals = Intrinsics.areEqual(this.hasRearCamera, otherInfo.hasRearCamera);
        if (!equals) {
            return false;
        }
        // Reached only when all 27 properties matched, the same set hashCode mixes, so equal
        // objects get equal hashes.
        return true;
    }

    @Override
    public final String toString() {
        // String concatenation prints a missing property as the text null.
        return "DeviceCapabilitiesInfo(uuid="
             + this.uuid
             + ", deviceIdentifier="
             + this.deviceIdentifier
             + ", deviceType="
             + this.deviceType
             + ", hasAccelerometer="
             + this.hasAccelerometer
             + ", hasLightSensor="
             + this.hasLightSensor
             + ", hasGyroscope="
             + this.hasGyroscope
             + ", hasMagnetometer="
             + this.hasMagnetometer
             + ", hasAudioJack="
             + this.hasAudioJack
             + ", hasFlash="
             + this.hasFlash
             + ", hasVibrator="
             + this.hasVibrator
             + ", hasBiometricSensor="
             + this.hasBiometricSensor
             + ", hasProximitySensor="
             + this.hasProximitySensor
             + ", hasTelephony="
             + this.hasTelephony
             + ", hasNfc="
             + this.hasNfc
             + ", hasHomeButton="
             + this.hasHomeButton
             + ", hasActionButton="
             + this.hasActionButton
             + ", hasCaptureButton="
             + this.hasCaptureButton
             + ", hasRingerSwitch="
             + this.hasRingerSwitch
             + ", has3DTouch="
             + this.has3DTouch
             + ", hasStylus="
             + this.hasStylus
             + ", hasLidar="
             + this.hasLidar
             + ", hasTelephotoCamera="
             + this.hasTelephotoCamera
             + ", hasUltraWideCamera="
             + this.hasUltraWideCamera
             + ", hasWirelessCharge="
             + this.hasWirelessCharge
             + ", hasEarpiece="
             + this.hasEarpiece
             + ", hasFrontCamera="
             + this.hasFrontCamera
             + ", hasRearCamera="
             + this.hasRearCamera
             + ")";
    }

    @Override
    public final int hashCode() {
        // Polynomial hash with multiplier 31 over the same 27 properties in declaration order;
        // null adds 0. For example, if only hasRearCamera is Boolean.TRUE, every step before it
        // stays 0 and the result is TRUE.hashCode(), 1231.
        int result = this.uuid == null ? 0 : this.uuid.hashCode();
        result *= 31;
        result += this.deviceIdentifier == null ? 0 : this.deviceIdentifier.hashCode();
        result *= 31;
        result += this.deviceType == null ? 0 : this.deviceType.hashCode();
        result *= 31;
        result += this.hasAccelerometer == null ? 0 : this.hasAccelerometer.hashCode();
        result *= 31;
        result += this.hasLightSensor == null ? 0 : this.hasLightSensor.hashCode();
        result *= 31;
        result += this.hasGyroscope == null ? 0 : this.hasGyroscope.hashCode();
        result *= 31;
        result += this.hasMagnetometer == null ? 0 : this.hasMagnetometer.hashCode();
        result *= 31;
        result += this.hasAudioJack == null ? 0 : this.hasAudioJack.hashCode();
        result *= 31;
        result += this.hasFlash == null ? 0 : this.hasFlash.hashCode();
        result *= 31;
        result += this.hasVibrator == null ? 0 : this.hasVibrator.hashCode();
        result *= 31;
        result += this.hasBiometricSensor == null ? 0 : this.hasBiometricSensor.hashCode();
        result *= 31;
        result += this.hasProximitySensor == null ? 0 : this.hasProximitySensor.hashCode();
        result *= 31;
        result += this.hasTelephony == null ? 0 : this.hasTelephony.hashCode();
        result *= 31;
        result += this.hasNfc == null ? 0 : this.hasNfc.hashCode();
        result *= 31;
        result += this.hasHomeButton == null ? 0 : this.hasHomeButton.hashCode();
        result *= 31;
        result += this.hasActionButton == null ? 0 : this.hasActionButton.hashCode();
        result *= 31;
        result += this.hasCaptureButton == null ? 0 : this.hasCaptureButton.hashCode();
        result *= 31;
        result += this.hasRingerSwitch == null ? 0 : this.hasRingerSwitch.hashCode();
        result *= 31;
        result += this.has3DTouch == null ? 0 : this.has3DTouch.hashCode();
        result *= 31;
        result += this.hasStylus == null ? 0 : this.hasStylus.hashCode();
        result *= 31;
        result += this.hasLidar == null ? 0 : this.hasLidar.hashCode();
        result *= 31;
        result += this.hasTelephotoCamera == null ? 0 : this.hasTelephotoCamera.hashCode();
        result *= 31;
        result += this.hasUltraWideCamera == null ? 0 : this.hasUltraWideCamera.hashCode();
        result *= 31;
        result += this.hasWirelessCharge == null ? 0 : this.hasWirelessCharge.hashCode();
        result *= 31;
        result += this.hasEarpiece == null ? 0 : this.hasEarpiece.hashCode();
        result *= 31;
        result += this.hasFrontCamera == null ? 0 : this.hasFrontCamera.hashCode();
        result *= 31;
        // Overflow wraps silently in int arithmetic; the final multiply comes before this add, so
        // the last property adds with weight 1.
        return result += this.hasRearCamera == null ? 0 : this.hasRearCamera.hashCode();
    }

    // A set bit in defaults leaves the matching property null instead of the given or fixed value.
    public DeviceCapabilitiesInfo(
            String uuid,
            String deviceIdentifier,
            DevicePlatform deviceType,
            Boolean hasAccelerometer,
            Boolean hasLightSensor,
            Boolean hasGyroscope,
            Boolean hasMagnetometer,
            Boolean hasAudioJack,
            Boolean hasFlash,
            Boolean hasVibrator,
            Boolean hasBiometricSensor,
            Boolean hasProximitySensor,
            Boolean hasTelephony,
            Boolean hasNfc,
            Boolean hasEarpiece,
            Boolean hasFrontCamera,
            Boolean hasRearCamera,
            int defaults
	) {
        // Bits use the same layout as the decoding constructor: a set bit yields null and a clear
        // bit keeps the argument. For example, defaults = 0x3 nulls uuid and deviceIdentifier and
        // keeps every other argument.
        this.uuid = (defaults & 1) != 0 ? null : uuid;
        this.deviceIdentifier = (defaults & 2) != 0 ? null : deviceIdentifier;
        this.deviceType = (defaults & 4) != 0 ? null : deviceType;
        this.hasAccelerometer = (defaults & 8) != 0 ? null : hasAccelerometer;
        this.hasLightSensor = (defaults & 0x10) != 0 ? null : hasLightSensor;
        this.hasGyroscope = (defaults & 0x20) != 0 ? null : hasGyroscope;
        this.hasMagnetometer = (defaults & 0x40) != 0 ? null : hasMagnetometer;
        this.hasAudioJack = (defaults & 0x80) != 0 ? null : hasAudioJack;
        this.hasFlash = (defaults & 0x100) != 0 ? null : hasFlash;
        this.hasVibrator = (defaults & 0x200) != 0 ? null : hasVibrator;
        this.hasBiometricSensor = (defaults & 0x400) != 0 ? null : hasBiometricSensor;
        this.hasProximitySensor = (defaults & 0x800) != 0 ? null : hasProximitySensor;
        this.hasTelephony = (defaults & 0x1000) != 0 ? null : hasTelephony;
        this.hasNfc = (defaults & 0x2000) != 0 ? null : hasNfc;
        // hasHomeButton, hasActionButton and hasCaptureButton take no parameter and are null no
        // matter what defaults holds.
        this.hasHomeButton = null;
        this.hasActionButton = null;
        this.hasCaptureButton = null;
        // With no parameter of its own, hasRingerSwitch is Boolean.FALSE unless bit 0x20000 is
        // set, in which case it is null.
        this.hasRingerSwitch = (defaults & 0x20000) != 0 ? null : Boolean.FALSE;
        // has3DTouch through hasUltraWideCamera are always null from this constructor.
        this.has3DTouch = null;
        this.hasStylus = null;
        this.hasLidar = null;
        this.hasTelephotoCamera = null;
        this.hasUltraWideCamera = null;
        // hasWirelessCharge is Boolean.TRUE unless bit 0x800000 is set; for example, defaults =
        // 0x800000 nulls only this field.
        this.hasWirelessCharge = (defaults & 0x800000) != 0 ? null : Boolean.TRUE;
        // The last three flags are driven by their arguments again, under bits 0x1000000,
        // 0x2000000 and 0x4000000.
        this.hasEarpiece = (defaults & 0x1000000) != 0 ? null : hasEarpiece;
        this.hasFrontCamera = (defaults & 0x2000000) != 0 ? null : hasFrontCamera;
        this.hasRearCamera = (defaults & 0x4000000) != 0 ? null : hasRearCamera;
    }

	}
