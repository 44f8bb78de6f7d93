/*
 * Scans audio policy configuration text with regular expressions rather than an XML parser to
 * decide whether a module named primary declares a wired headset or headphone output sink.
 * hasWiredHeadsetSink removes comments, walks each module element, and for each one named primary
 * searches the first devicePorts block. findAttribute pulls quoted attribute values out of tag
 * text in both steps.
 */
package audio.jack;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AudioPolicyParser {
    public static final Regex wiredHeadPattern = new Regex("\\bAUDIO_DEVICE_OUT_WIRED_HEAD(?:SET|PHONE)\\b");

    public static final boolean hasWiredHeadsetSink(String xml) {
        // The ignore-case suffix test rejects text that lacks the closing root tag (trailing
        // whitespace, such as a file's last newline, is not counted).
        if (StringsKt.endsWith(StringsKt.trimEnd((CharSequence) xml).toString(), "</audioPolicyConfiguration>", true)) {
            // Comments are removed before matching, so commented-out modules or ports never count.
            Pattern pattern = Pattern.compile("<!--[\\s\\S]*?-->");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            String strReplaceAll = pattern.matcher(xml).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
            Sequence<MatchResult> modules = new Regex("<module\\b([^>]*)>([\\s\\S]*?)</module>").findAll(strReplaceAll, 0);
            Iterator<MatchResult> it = modules.iterator();
            while (it.hasNext()) {
                MatchResult matchResult = it.next();
                // Every module whose name is exactly primary is checked, until one of them yields
                // a matching port.
                if (Intrinsics.areEqual(findAttribute(matchResult.getGroupValues().get(1), "name"), "primary")) {
                    Pattern devicePortsPattern = Pattern.compile("<devicePorts\\b[^>]*>([\\s\\S]*?)</devicePorts>", 66);
                    CharSequence moduleBody = matchResult.getGroupValues().get(2);
                    Matcher matcher = devicePortsPattern.matcher(moduleBody);
                    MatchResult devicePorts = new Regex(matcher.pattern()).find(moduleBody, 0);
                    if (devicePorts != null) {
                        String strGroupValue = devicePorts.getGroupValues().get(1);
                        if (strGroupValue != null) {
                            Sequence<MatchResult> ports = new Regex("<devicePort\\b([^>]*)>").findAll(strGroupValue, 0);
                            Iterator<MatchResult> it2 = ports.iterator();
                            while (it2.hasNext()) {
                                String attrs = it2.next().getGroupValues().get(1);
                                String attribute = findAttribute(attrs, "type");
                                // A port counts only when role is exactly sink and type matches
                                // the whole pattern; AUDIO_DEVICE_OUT_WIRED_HEADPHONE with role
                                // sink returns true, while role source or the type
                                // AUDIO_DEVICE_OUT_WIRED_HEADSET_X does not.
                                if (attribute != null && Intrinsics.areEqual(findAttribute(attrs, "role"), "sink") && wiredHeadPattern.toPattern().matcher(attribute).matches()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for text without the closing root tag, with no primary module or devicePorts
        // block, or with no qualifying port.
        return false;
    }

    public static final String findAttribute(String attrs, String name) {
        // The backreference makes the closing quote match the opening one, so role="sink" and
        // role='sink' both yield sink; the first match wins, and null means the attribute is
        // absent.
        Pattern pattern = Pattern.compile("\\b" + name + "\\s*=\\s*(['\"])(.*?)\\1", 66);
        Matcher matcher = pattern.matcher(attrs);
        MatchResult match = new Regex(matcher.pattern()).find(attrs, 0);
        if (match != null) {
            return match.getGroupValues().get(2);
        }
        return null;
    }
}
