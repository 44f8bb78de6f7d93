/*
 * Maps an integer index to one generated resource descriptor. Indexes 0 to 17 give drawable
 * images, 18 to 25 give fonts, and 26 to 28 plus every other value give localized strings built as
 * z6.A_2 values. An instance holds a fixed index, and its invoke, the Function0 entry point,
 * builds the descriptor on demand. Only the index is kept, so each call constructs a new object.
 * Drawable and font entries carry one unqualified ResourceItem naming a whole file, while string
 * entries carry six items, one per language plus an unqualified one, each pointing at a byte range
 * inside a per-language strings file.
 */
package app.resources;

import kotlin.collections.EmptySet;

import kotlin.jvm.functions.Function0;

import camera.core.LanguageTag;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.FontResource;
import org.jetbrains.compose.resources.ResourceItem;

// Lazy initializers for the generated drawable, font and string resources, selected by index.
public final class ComposeResourceEntries implements Function0 {
    /**
     * Fixed at construction and read only by invoke; it picks which of the 30 descriptors this
     * instance yields, and every value outside 0 to 28 lands on the default branch.
     */
    public final int index;

    /**
     * Stores the selector without checking it, so a negative or too-large index is accepted here
     * and only shows its effect when invoke falls through to the default string entry.
     */
    public ComposeResourceEntries(int i) {
        this.index = i;
    }

    /**
     * Builds and returns the descriptor for the stored index on each call; the return type is
     * Object because Function0 is used raw, so the result must be cast to DrawableResource,
     * FontResource or z6.A_2 according to the index range used.
     */
    @Override // Function0
    public final Object invoke() {
        // The case labels are the only link between an index and its resource, so renumbering or
        // inserting a case shifts which resource every existing index returns.
        switch (this.index) {
            // The first ResourceItem argument is its qualifier set, and EmptySet means no
            // qualifier; an offset and size of -1 make the item refer to a whole file rather than
            // a slice of one.
            case 0:
                return new DrawableResource("drawable:charge", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/charge.png", -1L, -1L)));
            case 1:
                return new DrawableResource("drawable:tag", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/tag.png", -1L, -1L)));
            case 2:
                return new DrawableResource("drawable:touchscreen", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/touchscreen.png", -1L, -1L)));
            case 3:
                return new DrawableResource("drawable:treedtouch", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/treedtouch.png", -1L, -1L)));
            case 4:
                return new DrawableResource("drawable:up", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/up.png", -1L, -1L)));
            case 5:
                return new DrawableResource("drawable:vibration", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/vibration.png", -1L, -1L)));
            case 6:
                return new DrawableResource("drawable:back", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/back.png", -1L, -1L)));
            case 7:
                return new DrawableResource("drawable:warning", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/warning.png", -1L, -1L)));
            case 8:
                return new DrawableResource("drawable:wifi", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/wifi.png", -1L, -1L)));
            case 9:
                return new DrawableResource("drawable:battery", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/battery.png", -1L, -1L)));
            case 10:
                return new DrawableResource("drawable:biometric_sensor", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/biometric_sensor.png", -1L, -1L)));
            case 11:
                return new DrawableResource("drawable:compass", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/compass.png", -1L, -1L)));
            case 12:
                return new DrawableResource("drawable:bluetooth", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/bluetooth.png", -1L, -1L)));
            case 13:
                return new DrawableResource("drawable:blur", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/blur.png", -1L, -1L)));
            case 14:
                return new DrawableResource("drawable:corner", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/corner.png", -1L, -1L)));
            case 15:
                return new DrawableResource("drawable:cresco", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/cresco.png", -1L, -1L)));
            case 16:
                return new DrawableResource("drawable:cresco_hello", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/cresco_hello.png", -1L, -1L)));
            case 17:
                return new DrawableResource("drawable:cresco_icon", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/cresco_icon.png", -1L, -1L)));
            case 18:
                // Fonts occupy indexes 18 to 25 and use FontResource, but their items are built
                // the same way as the drawables, one unqualified whole-file item each.
                return new FontResource("font:inter_bold", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/inter_bold.ttf", -1L, -1L)));
            case 19:
                return new FontResource("font:inter_medium", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/inter_medium.ttf", -1L, -1L)));
            case 20:
                return new FontResource("font:inter_regular", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/inter_regular.ttf", -1L, -1L)));
            case 21:
                return new FontResource("font:inter_semibold", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/inter_semibold.ttf", -1L, -1L)));
            case 22:
                // The path is written out rather than derived from the key: font:roboto_bold
                // points to roboto-bold.ttf, with a hyphen where the key has an underscore, so
                // renaming either side means editing this string too.
                return new FontResource("font:roboto_bold", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/roboto-bold.ttf", -1L, -1L)));
            case 23:
                return new FontResource("font:roboto_medium", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/roboto-medium.ttf", -1L, -1L)));
            case 24:
                return new FontResource("font:roboto_regular", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/roboto-regular.ttf", -1L, -1L)));
            case 25:
                return new FontResource("font:roboto_semibold", F6.a_2.S(new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/font/roboto-semibold.ttf", -1L, -1L)));
            case 26:
                // Strings begin at index 26; each item names a language qualifier, a per-language
                // strings file, and a byte offset and length inside it, e.g. the German item reads
                // 78 bytes from 1114, covering bytes 1114 to 1191, while the unqualified item
                // reads 62 bytes from 922.
                return new z6.A_2("string:authentication_qr_subtitle", E5.l_2.Y(new ResourceItem[]{new ResourceItem(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1114L, 78L), new ResourceItem(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 974L, 78L), new ResourceItem(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 974L, 82L), new ResourceItem(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 1146L, 110L), new ResourceItem(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 986L, 78L), new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 922L, 62L)}));
            case 27:
                // Offsets differ per language because each translation has its own length, and
                // entries sit back to back: this German item covers bytes 1959 to 2132, and the
                // German item of the next case starts at 2134, leaving one byte between
                // consecutive entries.
                return new z6.A_2("string:biometric_sensor_setup_message", E5.l_2.Y(new ResourceItem[]{new ResourceItem(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1959L, 174L), new ResourceItem(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 1783L, 170L), new ResourceItem(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 1823L, 174L), new ResourceItem(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 2107L, 178L), new ResourceItem(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 1799L, 162L), new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 1631L, 142L)}));
            case 28:
                // Each item here is 37 bytes in every language, and each offset equals the
                // previous entry's offset plus its length plus one, e.g. the unqualified item
                // gives 1631 + 142 + 1 = 1774; any change to a strings file moves the offsets of
                // every later entry in it.
                return new z6.A_2("string:biometric_sensor_setup_ok", E5.l_2.Y(new ResourceItem[]{new ResourceItem(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2134L, 37L), new ResourceItem(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 1954L, 37L), new ResourceItem(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 1998L, 37L), new ResourceItem(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 2286L, 37L), new ResourceItem(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 1962L, 37L), new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 1774L, 37L)}));
            // Any index other than 0 to 28, negatives included, reaches this branch, so this
            // string is also what an unknown index yields; its small offsets show that it lies
            // near the start of each strings file.
            default:
                return new z6.A_2("string:accelerometer_description", E5.l_2.Y(new ResourceItem[]{new ResourceItem(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 249L, 101L), new ResourceItem(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 193L, 97L), new ResourceItem(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 197L, 101L), new ResourceItem(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 261L, 121L), new ResourceItem(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 197L, 93L), new ResourceItem(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 189L, 85L)}));
        }
    }
}
