/*
 * Thirteen individual test kinds: three rear cameras, two charging paths, two speakers, five
 * microphones, and NONE, which the item serializer treats as the default.
 */
package diagnostic.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum IndividualTestType {
    REAR_CAMERA_ULTRAWIDE,
    REAR_CAMERA_MAIN,
    REAR_CAMERA_TELEPHOTO,
    CHARGE_USB,
    CHARGE_WIRELESS,
    SPEAKER_EARPIECE,
    SPEAKER_LOUD,
    MICROPHONE_FIRST,
    MICROPHONE_SECOND,
    MICROPHONE_THIRD,
    MICROPHONE_FOURTH,
    MICROPHONE_FIFTH,
    NONE;

    public static final IndividualTestTypeCompanion Companion = new IndividualTestTypeCompanion();
    // Lazily created serializer for this enum
    public static final Object serializerDelegate$delegate;

    static {
        // The enum serializer is created from values() on first access and then reused.
        // PUBLICATION mode allows racing initializers but keeps one result.
        serializerDelegate$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.IndividualTestType", values()));
    }

    IndividualTestType() {
    }
}
