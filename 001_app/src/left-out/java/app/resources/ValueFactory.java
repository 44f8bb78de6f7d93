package app.resources;

import D5.p_2;

import E5.w_2;

import H.q_2;

import app.ui2.s_2;

import diagnostic.model.AdvancedTest;
import diagnostic.model.AdvancedTestResult;
import diagnostic.model.AgentRequestType;
import diagnostic.model.AgentResponseType;

import java.util.UUID;

import z6.A_2;
import z6.u_2;

/**
 * One class stands in for many zero-argument providers. The kind fixed at construction picks which
 * branch of a() runs, so each instance always does the same single job. Kinds 0 to 8 describe
 * localized strings. Kinds 9, 12, 13 and 17 read a static field and yield null. Kinds from 18 up
 * hand out serializers or enum-based values.
 */
public final class ValueFactory implements R5.a_2 {
    /**
     * The field is public and final, so the branch cannot change after construction, and nothing
     * checks its range.
     */
    public final int kind;

    /**
     * Any int is accepted. A kind with no case of its own, including a negative one, falls through
     * to default in a().
     */
    public ValueFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The result is built anew on every call. Kinds 0 to 8 create a new A_2 and a new array each
     * time, and kind 10 creates a new UUID. Callers that want one shared value must keep it
     * themselves.
     */
    @Override
    public Object a() {
        // For kinds 0 to 8, every entry gives a language, a file, an offset and a byte size. The
        // w_2.S entry, the one without a language code, comes last in each list.
        switch (kind) {
            // Within one file the strings sit back to back with one byte between them. The German
            // entry here covers 19597 + 33 = 19630, and wifi_instructions starts at 19631.
            // Changing a string in a file shifts every offset after it, so these offsets and sizes
            // are right only for the exact files they were taken from.
            case 0: // string:wifi_display_name
                return new A_2(
                        "string:wifi_display_name", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        19597L, // Offset in File
                                        33L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        18105L, // Offset in File
                                        33L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        18025L, // Offset in File
                                        33L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        20657L, // Offset in File
                                        33L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        18253L, // Offset in File
                                        33L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        16308L, // Offset in File
                                        33L // Resource Byte Size
                                )
                        })
                );
            // Sizes differ per language, for example 177 bytes for the default against 229 for
            // Japanese, so a size cannot be copied from one language to another. The German entry
            // ends at 19631 + 225 = 19856, and wifi_testing starts at 19857.
            case 1: // string:wifi_instructions
                return new A_2(
                        "string:wifi_instructions", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        19631L, // Offset in File
                                        225L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        18139L, // Offset in File
                                        193L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        18059L, // Offset in File
                                        213L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        20691L, // Offset in File
                                        229L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        18287L, // Offset in File
                                        221L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        16342L, // Offset in File
                                        177L // Resource Byte Size
                                )
                        })
                );
            // These strings lie well before the Wi-Fi ones in each file, for example 9715 against
            // 16308 in the default file. The default entry ends at 9715 + 120 = 9835, and
            // light_sensor_display_name follows at 9836.
            case 2: // string:light_sensor_description
                return new A_2(
                        "string:light_sensor_description", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        11783L, // Offset in File
                                        168L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        11055L, // Offset in File
                                        140L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        10967L, // Offset in File
                                        144L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        12759L, // Offset in File
                                        128L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        11051L, // Offset in File
                                        128L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        9715L, // Offset in File
                                        120L // Resource Byte Size
                                )
                        })
                );
            // The German entry ends at 19857 + 64 = 19921, and workflow_test_report_subtitle
            // starts at 19922, keeping the one-byte gap.
            case 3: // string:wifi_testing
                return new A_2(
                        "string:wifi_testing", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        19857L, // Offset in File
                                        64L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        18333L, // Offset in File
                                        60L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        18273L, // Offset in File
                                        64L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        20921L, // Offset in File
                                        60L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        18509L, // Offset in File
                                        60L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        16520L, // Offset in File
                                        52L // Resource Byte Size
                                )
                        })
                );
            // Spanish and Portuguese both read 62 bytes at 12034, but each offset points into its
            // own file, so equal numbers here do not mean shared data.
            case 4: // string:locked_reconnect_title
                return new A_2(
                        "string:locked_reconnect_title", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        12886L, // Offset in File
                                        62L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        12034L, // Offset in File
                                        62L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        12006L, // Offset in File
                                        62L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        13838L, // Offset in File
                                        86L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        12034L, // Offset in File
                                        62L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        10602L, // Offset in File
                                        58L // Resource Byte Size
                                )
                        })
                );
            // The German entry ends at 19922 + 81 = 20003, and workflow_test_report_title starts
            // at 20004.
            case 5: // string:workflow_test_report_subtitle
                return new A_2(
                        "string:workflow_test_report_subtitle", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        19922L, // Offset in File
                                        81L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        18394L, // Offset in File
                                        69L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        18338L, // Offset in File
                                        69L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        20982L, // Offset in File
                                        85L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        18570L, // Offset in File
                                        65L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        16573L, // Offset in File
                                        65L // Resource Byte Size
                                )
                        })
                );
            case 6: // string:workflow_test_report_title
                return new A_2(
                        "string:workflow_test_report_title", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        20004L, // Offset in File
                                        66L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        18464L, // Offset in File
                                        70L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        18408L, // Offset in File
                                        66L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        21068L, // Offset in File
                                        70L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        18636L, // Offset in File
                                        66L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        16639L, // Offset in File
                                        62L // Resource Byte Size
                                )
                        })
                );
            // The German entry starts at 11952, right after light_sensor_description's 11783 + 168
            // = 11951.
            case 7: // string:light_sensor_display_name
                return new A_2(
                        "string:light_sensor_display_name", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        11952L, // Offset in File
                                        49L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        11196L, // Offset in File
                                        53L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        11112L, // Offset in File
                                        53L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        12888L, // Offset in File
                                        57L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        11180L, // Offset in File
                                        53L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        9836L, // Offset in File
                                        49L // Resource Byte Size
                                )
                        })
                );
            case 8: // string:magnetic_sensor_description
                return new A_2(
                        "string:magnetic_sensor_description", // Resource ID
                        E5.l_2.Y(new u_2[]{
                                new u_2(
                                        q_2.k("de"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", // File Path
                                        12949L, // Offset in File
                                        131L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("es"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", // File Path
                                        12097L, // Offset in File
                                        127L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("it"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", // File Path
                                        12069L, // Offset in File
                                        127L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("ja"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", // File Path
                                        13925L, // Offset in File
                                        119L // Resource Byte Size
                                ),
                                new u_2(
                                        q_2.k("pt"), // Language Code
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", // File Path
                                        12097L, // Offset in File
                                        123L // Resource Byte Size
                                ),
                                new u_2(
                                        w_2.S, // Default language
                                        "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", // File Path
                                        10661L, // Offset in File
                                        103L // Resource Byte Size
                                )
                        })
                );
            // Kinds 9, 12, 13 and 17 follow the same shape. Callers of these kinds always receive
            // null and must accept it.
            case 9: {
                // Reads the static field, which initializes its class, then yields null
                s_2 ignored = c3.a_2.a;
                return null;
            }
            // Each call yields a different random UUID in its 36-character string form. Nothing
            // here stores it, so two calls never agree.
            case 10:
                return UUID.randomUUID().toString();
            case 11:
                return p_2.a;
            // As with kind 9, only the class initialization triggered by the read matters. The
            // local variable just forces the read.
            case 12: {
                s_2 ignored = d.h.a;
                return null;
            }
            case 13: {
                s_2 ignored = d.i_2.a;
                return null;
            }
            // Kind 14 never returns a value. It passes the message to d1.k.b and then always
            // throws A4.b_2.
            case 14: {
                d1.k.b("Unexpected call to default provider");
                throw new A4.b_2(0);
            }
            // Kind 15 always throws, so a caller that evaluates this kind gets the exception
            // rather than any fallback value.
            case 15:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            // With an exclusive bound, the highest sum is 2147418111 + 65536 = 2147483647, exactly
            // Integer.MAX_VALUE, so the addition never overflows. The added 65536 keeps results
            // out of the range 0 to 65535.
            case 16: {
                V5.a_2 source = V5.d_2.S;
                // Random value from 65536 up to Integer.MAX_VALUE
                return V5.d_2.S.a().nextInt(2147418112) + 65536;
            }
            case 17: {
                s_2 ignored = g3.a_2.a;
                return null;
            }
            // The qualified name is a string literal, independent of the enum's Java package.
            // Moving or renaming the enum does not change it. values() returns a fresh array in
            // declaration order on each call.
            case 18:
                return r6.l_2.c("com.ralrovio.adcentral.diagnostic.mobile.model.AdvancedTest", AdvancedTest.values());
            // Kinds 19, 20, 22 and 24 each take the serializer from the enum's companion object.
            case 19:
                return AdvancedTest.Companion.serializer();
            case 20:
                return AdvancedTestResult.Companion.serializer();
            case 21:
                return r6.l_2.c("com.ralrovio.adcentral.diagnostic.mobile.model.AdvancedTestResult", AdvancedTestResult.values());
            case 22:
                return AgentRequestType.Companion.serializer();
            case 23:
                return r6.l_2.c("com.ralrovio.adcentral.diagnostic.mobile.model.AgentRequestType", AgentRequestType.values());
            case 24:
                return AgentResponseType.Companion.serializer();
            case 25:
                return r6.l_2.c("com.ralrovio.adcentral.diagnostic.mobile.model.AgentResponseType", AgentResponseType.values());
            // Kinds 26 to 28 and every other int, negatives included, return the
            // AdvancedTestResult serializer, the same as kind 20. An unknown kind therefore never
            // throws here.
            case 26:
                return AdvancedTestResult.Companion.serializer();
            case 27:
                return AdvancedTestResult.Companion.serializer();
            case 28:
                return AdvancedTestResult.Companion.serializer();
            default:
                return AdvancedTestResult.Companion.serializer();
        }
    }
}
