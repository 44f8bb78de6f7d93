/*
 * Maps an integer index to one of 30 generated drawable descriptors, each naming a single PNG
 * under the drawable folder with no qualifiers. An instance holds a fixed index, and its invoke,
 * the Function0 entry point, switches on that index and constructs a new DrawableResource on every
 * call, so any reuse of the result is up to the caller. No entry depends on byte offsets: every
 * item uses -1 for offset and size and so refers to its whole file. The numbering is mostly but
 * not wholly alphabetical, so the numbers themselves are the only link between an instance and its
 * image.
 */
package app.resources;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;

import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ResourceItem;

// Lazy initializers for the generated drawable resources, selected by index.
public final class DrawableResources implements Function0 {
    /**
     * Selector set once by the constructor; 0 to 28 hit explicit cases, and every other value,
     * negative or large, yields the stylus drawable.
     */
    public final int index;

    /**
     * No range check is done, so an out-of-range index is accepted here and resolves to the
     * default drawable only when invoke runs.
     */
    public DrawableResources(int i) {
        this.index = i;
    }

    /**
     * Returns Object as the raw Function0 requires, but every branch returns a DrawableResource,
     * so the result can be cast to that type whatever the index.
     */
    @Override // Function0
    public final Object invoke() {
        // Each case pairs a key of the form drawable:name with the path drawable/name.png, and key
        // and file name match in every case here, so renaming an image means changing both strings
        // together.
        switch (this.index) {
            case 0:
                // SetsKt.setOf with one element gives a single-item set; the item's empty
                // qualifier set means no qualifier narrows when the file applies, and the -1
                // offset and size mean the whole file is read.
                return new DrawableResource("drawable:audio_pause", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/audio_pause.png", -1L, -1L)));
            case 1:
                return new DrawableResource("drawable:gps", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/gps.png", -1L, -1L)));
            case 2:
                return new DrawableResource("drawable:hand", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/hand.png", -1L, -1L)));
            case 3:
                return new DrawableResource("drawable:hardware_buttons", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/hardware_buttons.png", -1L, -1L)));
            case 4:
                return new DrawableResource("drawable:headphones", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/headphones.png", -1L, -1L)));
            case 5:
                return new DrawableResource("drawable:left", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/left.png", -1L, -1L)));
            case 6:
                return new DrawableResource("drawable:lidar", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/lidar.png", -1L, -1L)));
            case 7:
                return new DrawableResource("drawable:light_sensor", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/light_sensor.png", -1L, -1L)));
            case 8:
                // The order is not alphabetical throughout: camera sits at 8 after light_sensor,
                // audio_play at 12 and capture at 19, so an entry cannot be slotted in by name
                // without renumbering every case after it.
                return new DrawableResource("drawable:camera", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/camera.png", -1L, -1L)));
            case 9:
                return new DrawableResource("drawable:magnetic_background", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/magnetic_background.png", -1L, -1L)));
            case 10:
                return new DrawableResource("drawable:magnetic_sensor", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/magnetic_sensor.png", -1L, -1L)));
            case 11:
                return new DrawableResource("drawable:microphone", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/microphone.png", -1L, -1L)));
            case 12:
                return new DrawableResource("drawable:audio_play", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/audio_play.png", -1L, -1L)));
            case 13:
                return new DrawableResource("drawable:multitouch", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/multitouch.png", -1L, -1L)));
            case 14:
                return new DrawableResource("drawable:nfc", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/nfc.png", -1L, -1L)));
            case 15:
                return new DrawableResource("drawable:pass", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/pass.png", -1L, -1L)));
            case 16:
                return new DrawableResource("drawable:pinch", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/pinch.png", -1L, -1L)));
            case 17:
                return new DrawableResource("drawable:pinch_point", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/pinch_point.png", -1L, -1L)));
            case 18:
                return new DrawableResource("drawable:play", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/play.png", -1L, -1L)));
            case 19:
                return new DrawableResource("drawable:capture", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/capture.png", -1L, -1L)));
            case 20:
                return new DrawableResource("drawable:playback", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/playback.png", -1L, -1L)));
            case 21:
                return new DrawableResource("drawable:proximity_sensor", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/proximity_sensor.png", -1L, -1L)));
            case 22:
                return new DrawableResource("drawable:reconnect", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/reconnect.png", -1L, -1L)));
            case 23:
                return new DrawableResource("drawable:record", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/record.png", -1L, -1L)));
            case 24:
                return new DrawableResource("drawable:autofocus", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/autofocus.png", -1L, -1L)));
            case 25:
                return new DrawableResource("drawable:right", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/right.png", -1L, -1L)));
            case 26:
                return new DrawableResource("drawable:screen_backlight", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/screen_backlight.png", -1L, -1L)));
            case 27:
                return new DrawableResource("drawable:speaker", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/speaker.png", -1L, -1L)));
            case 28:
                return new DrawableResource("drawable:storage", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/storage.png", -1L, -1L)));
            // Reached by index 29 and by any value outside 0 to 28, so an unexpected index yields
            // the stylus image instead of an exception.
            default:
                return new DrawableResource("drawable:stylus", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/stylus.png", -1L, -1L)));
        }
    }
}
