/*
 * Maps an integer index, fixed when the object is built, to one string resource descriptor, and
 * builds that descriptor each time invoke() is called through the Function0 interface. Each
 * descriptor pairs a key of the form string:name with a list of file entries. Each entry carries a
 * language tag, the path of a strings file and two long values. The tag comes from LanguageTag.of
 * with de, es, it, ja or pt; the file under values/ with no language suffix gets EmptySet.INSTANCE
 * instead. The only state is the final caseIndex, so one instance always yields the same key, but
 * every call allocates a new StringResource and a new entry list. Indexes 0 to 28 select named
 * keys; every other int, negative ones included, falls through to the default branch and yields
 * autofocus_description.
 */
package app.resources;

import app.collections.EmptySet;

import app.collections.ResourceCollections;
import app.functions.Function0;
import app.lists.SingletonLists;
import app.model.ResourceFileEntry;
import app.model.StringResource;
import camera.core.LanguageTag;

// definición de recursos string de la app
public final class StringResourceProvider implements Function0 {
    // selects which string resource invoke() builds
    public final int caseIndex;

    /**
     * Stores the index as given, with no range check, and the final field cannot change
     * afterwards, so the choice is fixed for the life of the object. Passing 29, 100 or -1 is not
     * rejected here; invoke() sends all of them to its default branch, so a wrong index quietly
     * produces autofocus_description rather than an error.
     */
    public StringResourceProvider(int i) {
        this.caseIndex = i;
    }

    /**
     * Returns Object because Function0 fixes that signature, so callers receive a StringResource
     * typed as Object and must cast it. No branch returns null or throws. Nothing is cached, so
     * two calls on one instance give two separate objects built from the same literals.
     */
    @Override
    public final Object invoke() {
        // Every branch returns at once, so no case falls through to the next even though no break
        // statements appear. Case numbers do not follow the alphabetical order of the keys:
        // accelerometer keys sit at 7, 11 and 23, and authentication_qr_title sits at 18 among the
        // biometric, bluetooth, call and charge keys, so the index for a key must be read from
        // this switch, not inferred. In every six-entry list the order is de, es, it, ja, pt, then
        // the untagged entry; five-entry lists keep the same order without the untagged one.
        switch (this.caseIndex) {
            // Index 0 yields biometric_sensor_setup_title with the five tagged files plus the
            // untagged values/ file. Its numbers chain into index 1 in each file. In the German
            // file 2172 + 104 + 1 = 2277, the first value of the German entry at index 1. In the
            // untagged file 1812 + 84 + 1 = 1897, which again matches index 1. Editing one pair
            // without its neighbour breaks this chain.
            case 0: {
                return new StringResource(
                        "string:biometric_sensor_setup_title",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2172L, 104L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 1992L, 92L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 2036L, 92L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 2324L, 92L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 2000L, 96L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 1812L, 84L)
                        )
                );
            }
            // Index 1 yields biometric_sensor_temporary_lockout_message, with six entries. Its
            // numbers continue the same chain into index 2. In German, 2277 + 386 + 1 = 2664; in
            // Japanese, 2417 + 418 + 1 = 2836. Both results are the first values of the matching
            // entries at index 2.
            case 1: {
                return new StringResource(
                        "string:biometric_sensor_temporary_lockout_message",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2277L, 386L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 2085L, 350L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 2129L, 354L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 2417L, 418L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 2097L, 362L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 1897L, 298L)
                        )
                );
            }
            // Index 2 yields biometric_sensor_temporary_lockout_title, with six entries whose
            // second values stay between 108 and 120. The chain carries into index 3. In Spanish,
            // 2436 + 116 + 1 = 2553; in Portuguese, 2460 + 120 + 1 = 2581.
            case 2: {
                return new StringResource(
                        "string:biometric_sensor_temporary_lockout_title",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2664L, 120L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 2436L, 116L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 2484L, 116L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 2836L, 120L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 2460L, 120L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 2196L, 108L)
                        )
                );
            }
            // Index 3 yields biometric_sensor_unlock_required_ios_message, a key separate from the
            // unlock_required_message at index 4. Each has its own entries and numbers, and
            // nothing in this switch picks between them. In the untagged file, 2305 + 248 + 1 =
            // 2554, the first value of index 4. In German, 2785 + 312 + 1 = 3098, again matching
            // index 4.
            case 3: {
                return new StringResource(
                        "string:biometric_sensor_unlock_required_ios_message",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 2785L, 312L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 2553L, 276L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 2601L, 260L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 2957L, 368L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 2581L, 284L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 2305L, 248L)
                        )
                );
            }
            // Index 4 yields biometric_sensor_unlock_required_message, with six entries, and
            // chains into index 5. In Italian, 2862 + 276 + 1 = 3139; in Japanese, 3326 + 372 + 1
            // = 3699. Both are the first values at index 5.
            case 4: {
                return new StringResource(
                        "string:biometric_sensor_unlock_required_message",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3098L, 336L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 2830L, 284L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 2862L, 276L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 3326L, 372L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 2866L, 284L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 2554L, 252L)
                        )
                );
            }
            // Index 5 yields biometric_sensor_unlock_required_title. Its second values are 98, 94,
            // 94, 102, 94 and 90 in list order. The chain runs into index 6: Portuguese 3151 + 94
            // + 1 = 3246, untagged 2807 + 90 + 1 = 2898.
            case 5: {
                return new StringResource(
                        "string:biometric_sensor_unlock_required_title",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3435L, 98L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3115L, 94L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3139L, 94L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 3699L, 102L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3151L, 94L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 2807L, 90L)
                        )
                );
            }
            // Index 6 yields biometric_sensor_warning, the last biometric key in this switch. Its
            // numbers do not chain into index 7; they chain into index 8, bluetooth_description.
            // In German, 3534 + 144 + 1 = 3679; in the untagged file, 2898 + 120 + 1 = 3019. The
            // order of the cases and the order of the numbers in each file therefore differ.
            case 6: {
                return new StringResource(
                        "string:biometric_sensor_warning",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3534L, 144L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3210L, 152L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3234L, 160L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 3802L, 156L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3246L, 148L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 2898L, 120L)
                        )
                );
            }
            // Index 7 yields accelerometer_comments. Every one of its six entries has 10 as first
            // value, the lowest first value anywhere in this switch. The second values still
            // differ per file: 238 de, 182 es, 186 it, 250 ja, 186 pt, 178 untagged. A shared
            // first value does not mean a shared pair, so each entry keeps its own two numbers.
            case 7: {
                return new StringResource(
                        "string:accelerometer_comments",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 10L, 238L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 10L, 182L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 10L, 186L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 10L, 250L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 10L, 186L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 10L, 178L)
                        )
                );
            }
            // Index 8 yields bluetooth_description. The Italian and Portuguese entries share first
            // value 3395 but differ in second value, 117 against 129, so the pairs belong to each
            // file separately. All six entries chain into index 9. In Japanese, 3959 + 133 + 1 =
            // 4093; in Italian, 3395 + 117 + 1 = 3513.
            case 8: {
                return new StringResource(
                        "string:bluetooth_description",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3679L, 133L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3363L, 121L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3395L, 117L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 3959L, 133L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3395L, 129L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3019L, 93L)
                        )
                );
            }
            // Index 9 yields bluetooth_display_name. All six entries carry 42 as second value,
            // while first values differ per file, from 4093 for ja down to 3113 for the untagged
            // file. The chain runs into index 10: in Spanish, 3485 + 42 + 1 = 3528.
            case 9: {
                return new StringResource(
                        "string:bluetooth_display_name",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3813L, 42L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3485L, 42L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3513L, 42L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4093L, 42L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3525L, 42L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3113L, 42L)
                        )
                );
            }
            // Index 10 yields bluetooth_instructions. Its numbers chain past index 11, an
            // accelerometer key, into index 12, bluetooth_testing. In German, 3856 + 242 + 1 =
            // 4099; in the untagged file, 3156 + 194 + 1 = 3351.
            case 10: {
                return new StringResource(
                        "string:bluetooth_instructions",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 3856L, 242L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3528L, 210L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3556L, 230L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4136L, 254L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3568L, 238L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3156L, 194L)
                        )
                );
            }
            // Index 11 yields accelerometer_display_name. It chains not into index 12 but into
            // index 23, accelerometer_instructions. In German, 351 + 62 + 1 = 414; in Spanish, 291
            // + 54 + 1 = 346; in the untagged file, 275 + 54 + 1 = 330. The Spanish and Portuguese
            // entries hold the identical pair 291 and 54 but still point at different paths.
            case 11: {
                return new StringResource(
                        "string:accelerometer_display_name",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 351L, 62L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 291L, 54L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 299L, 54L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 383L, 62L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 291L, 54L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 275L, 54L)
                        )
                );
            }
            // Index 12 yields bluetooth_testing and chains into index 13, call_description. In
            // Italian, 3787 + 77 + 1 = 3865; in Japanese, 4391 + 69 + 1 = 4461. The untagged entry
            // has the smallest second value here, 65.
            case 12: {
                return new StringResource(
                        "string:bluetooth_testing",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4099L, 73L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3739L, 73L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3787L, 77L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4391L, 69L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3807L, 73L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3351L, 65L)
                        )
                );
            }
            // Index 13 yields call_description, with six entries, and chains into index 14. In
            // German, 4173 + 116 + 1 = 4290; in the untagged file, 3417 + 88 + 1 = 3506.
            case 13: {
                return new StringResource(
                        "string:call_description",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4173L, 116L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3813L, 104L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3865L, 104L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4461L, 84L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3881L, 100L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3417L, 88L)
                        )
                );
            }
            // Index 14 yields call_display_name. Its second values take only two forms: 33 for de,
            // ja and untagged, and 37 for es, it and pt. The chain runs into index 15: in Spanish,
            // 3918 + 37 + 1 = 3956.
            case 14: {
                return new StringResource(
                        "string:call_display_name",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4290L, 33L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3918L, 37L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 3970L, 37L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4546L, 33L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 3982L, 37L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3506L, 33L)
                        )
                );
            }
            // Index 15 yields call_instructions and chains into index 16, charge_description. In
            // Portuguese, 4020 + 121 + 1 = 4142; in Japanese, 4580 + 153 + 1 = 4734.
            case 15: {
                return new StringResource(
                        "string:call_instructions",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4324L, 141L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 3956L, 133L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4008L, 137L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4580L, 153L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4020L, 121L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3540L, 129L)
                        )
                );
            }
            // Index 16 yields charge_description, with six entries, and chains into index 17. In
            // Spanish, 4090 + 114 + 1 = 4205; in the untagged file, 3670 + 94 + 1 = 3765.
            case 16: {
                return new StringResource(
                        "string:charge_description",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4466L, 122L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4090L, 114L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4146L, 118L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4734L, 106L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4142L, 118L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3670L, 94L)
                        )
                );
            }
            // Index 17 yields charge_display_name. It chains past index 18 into index 19,
            // charge_instructions. In German, 4589 + 35 + 1 = 4625; in the untagged file, 3765 +
            // 35 + 1 = 3801.
            case 17: {
                return new StringResource(
                        "string:charge_display_name",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4589L, 35L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4205L, 35L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4265L, 39L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4841L, 35L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4261L, 43L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3765L, 35L)
                        )
                );
            }
            // Index 18 yields authentication_qr_title. Its numbers chain into the default branch,
            // autofocus_description, in every file. In German, 1193 + 51 + 1 = 1245; in Japanese,
            // 1257 + 67 + 1 = 1325; in the untagged file, 985 + 47 + 1 = 1033.
            case 18: {
                return new StringResource(
                        "string:authentication_qr_title",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1193L, 51L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 1053L, 59L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 1057L, 59L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 1257L, 67L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 1065L, 59L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 985L, 47L)
                        )
                );
            }
            // Index 19 yields charge_instructions, the last charge key with six entries. After it
            // the chains split. The tagged entries chain into index 20: in German, 4625 + 235 + 1
            // = 4861. The untagged entry chains into index 22 instead: 3801 + 175 + 1 = 3977.
            case 19: {
                return new StringResource(
                        "string:charge_instructions",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4625L, 235L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4241L, 223L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4305L, 223L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 4877L, 239L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4305L, 223L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3801L, 175L)
                        )
                );
            }
            // Index 20 yields charge_usb_charger_subtitle with only the five tagged entries, so
            // unlike the six-entry keys its list names no values/ file. The Italian and Portuguese
            // entries share first value 4529. The chain runs into index 21: in German, 4861 + 79 +
            // 1 = 4941; in Portuguese, 4529 + 67 + 1 = 4597.
            case 20: {
                return new StringResource(
                        "string:charge_usb_charger_subtitle",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4861L, 79L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4465L, 71L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4529L, 71L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5117L, 87L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4529L, 67L)
                        )
                );
            }
            // Index 21 yields charge_usb_charger_title, again with five tagged entries and no
            // untagged one. It chains into index 25, charge_wireless_charger_subtitle. In German,
            // 4941 + 52 + 1 = 4994; in Spanish, 4537 + 48 + 1 = 4586; in Japanese, 5205 + 48 + 1 =
            // 5254.
            case 21: {
                return new StringResource(
                        "string:charge_usb_charger_title",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4941L, 52L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4537L, 48L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4601L, 52L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5205L, 48L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4597L, 52L)
                        )
                );
            }
            // Index 22 yields charge_usb_subtitle with a single untagged entry, built with
            // SingletonLists.listOf instead of ResourceCollections.listOf. Its list holds no de,
            // es, it, ja or pt entry at all. In the untagged file it chains into index 24: 3977 +
            // 55 + 1 = 4033.
            case 22: {
                return new StringResource(
                        "string:charge_usb_subtitle",
                        SingletonLists.listOf(
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 3977L, 55L)
                        )
                );
            }
            // Index 23 yields accelerometer_instructions, the end of the chain that starts at
            // index 11. The Spanish and Portuguese entries share first value 346 but carry second
            // values 210 and 214. The untagged entry holds 330 and 206.
            case 23: {
                return new StringResource(
                        "string:accelerometer_instructions",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 414L, 258L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 346L, 210L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 354L, 202L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 446L, 226L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 346L, 214L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 330L, 206L)
                        )
                );
            }
            // Index 24 yields charge_usb_title, with one untagged entry from
            // SingletonLists.listOf. It chains into index 27 in the untagged file: 4033 + 40 + 1 =
            // 4074.
            case 24: {
                return new StringResource(
                        "string:charge_usb_title",
                        SingletonLists.listOf(
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4033L, 40L)
                        )
                );
            }
            // Index 25 yields charge_wireless_charger_subtitle with five tagged entries and no
            // untagged one. It chains into index 26. In German, 4994 + 88 + 1 = 5083; in Italian,
            // 4654 + 92 + 1 = 4747.
            case 25: {
                return new StringResource(
                        "string:charge_wireless_charger_subtitle",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 4994L, 88L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4586L, 96L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4654L, 92L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5254L, 116L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4650L, 84L)
                        )
                );
            }
            // Index 26 yields charge_wireless_charger_title, the last tagged-only key. Its
            // Japanese first value, 5371, is the highest first value in this switch, and its
            // second values are 65 for de, es and it, 69 for ja and 61 for pt.
            case 26: {
                return new StringResource(
                        "string:charge_wireless_charger_title",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5083L, 65L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4683L, 65L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4747L, 65L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5371L, 69L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4735L, 61L)
                        )
                );
            }
            // Index 27 yields charge_wireless_subtitle, with one untagged entry from
            // SingletonLists.listOf. It chains into index 28: 4074 + 72 + 1 = 4147.
            case 27: {
                return new StringResource(
                        "string:charge_wireless_subtitle",
                        SingletonLists.listOf(
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4074L, 72L)
                        )
                );
            }
            // Index 28 is the highest numbered case and yields charge_wireless_title, with one
            // untagged entry holding 4147 and 53. Any index above 28 skips it and reaches the
            // default branch below.
            case 28: {
                return new StringResource(
                        "string:charge_wireless_title",
                        SingletonLists.listOf(
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4147L, 53L)
                        )
                );
            }
            // No case number selects autofocus_description explicitly; 29, -1 and every other int
            // outside 0 to 28 all land here, so the key returned for a bad index looks like a
            // valid key. It has the usual six entries in de, es, it, ja, pt, untagged order. Its
            // first values follow from index 18, for example 985 + 47 + 1 = 1033 in the untagged
            // file.
            default: {
                return new StringResource("string:autofocus_description",
                        ResourceCollections.listOf(
                                new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1245L, 97L),
                                new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 1113L, 105L),
                                new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 1117L, 113L),
                                new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 1325L, 137L),
                                new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 1125L, 101L),
                                new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 1033L, 73L)
                        )
                );
            }
        }
    }
}
