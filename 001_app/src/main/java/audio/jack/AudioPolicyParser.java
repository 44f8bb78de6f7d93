package audio.jack;

import collections.MatchGroups;

import runtime.Intrinsics;
import runtime.RegexWrapper;

import sequences.MatchIterator;
import sequences.MatchSequence;

import text.MatchResult;
import text.StringHelper;
import text.StringUtils;

import camera.core.RegexFinder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AudioPolicyParser {
    public static final RegexWrapper wiredHeadPattern = new RegexWrapper("\\bAUDIO_DEVICE_OUT_WIRED_HEAD(?:SET|PHONE)\\b", 0);

    /**
     * True only when the module named primary declares a devicePort with role sink and a wired
     * headset or headphone type. Any other input gives false.
     */
    public static final boolean hasWiredHeadsetSink(String xml) {
        // The ignore-case suffix test rejects text that lacks the closing root tag.
        if (StringHelper.endsWith(xml, "</audioPolicyConfiguration>", true)) {
            // Comments are removed first so commented-out ports are never counted.
            Pattern pattern = Pattern.compile("<!--[\\s\\S]*?-->");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            String strReplaceAll = pattern.matcher(xml).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
            // The lazy body match ends each module at its first closing tag.
            MatchSequence modules = RegexWrapper.findAll(new RegexWrapper("<module\\b([^>]*)>([\\s\\S]*?)</module>", 0), strReplaceAll);
            MatchIterator it = new MatchIterator(modules);
            while (it.hasNext()) {
                MatchResult matchResult = (MatchResult) it.next();
                if (StringUtils.areEqual(findAttribute((String) ((MatchGroups) matchResult.getGroups()).get(1), "name"), "primary")) {
                    // Flags 66 are CASE_INSENSITIVE plus DOTALL. Only the first devicePorts block
                    // of the module is read.
                    Pattern devicePortsPattern = Pattern.compile("<devicePorts\\b[^>]*>([\\s\\S]*?)</devicePorts>", 66);
                    CharSequence moduleBody = (CharSequence) ((MatchGroups) matchResult.getGroups()).get(2);
                    Matcher matcher = devicePortsPattern.matcher(moduleBody);
                    MatchResult devicePorts = RegexFinder.find(matcher, 0, moduleBody);
                    if (devicePorts != null) {
                        String strGroupValue = (String) ((MatchGroups) devicePorts.getGroups()).get(1);
                        if (strGroupValue != null) {
                            MatchSequence ports = RegexWrapper.findAll(new RegexWrapper("<devicePort\\b([^>]*)>", 0), strGroupValue);
                            MatchIterator it2 = new MatchIterator(ports);
                            while (it2.hasNext()) {
                                String attrs = (String) ((MatchGroups) ((MatchResult) it2.next()).getGroups()).get(1);
                                String attribute = findAttribute(attrs, "type");
                                // The type must exist, the role must be sink, and the whole type
                                // value must match the pattern.
                                if (attribute != null && StringUtils.areEqual(findAttribute(attrs, "role"), "sink") && ((Pattern) wiredHeadPattern.pattern).matcher(attribute).matches()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static final String findAttribute(String attrs, String name) {
        // The backreference requires the same closing quote. For example,
        // type="AUDIO_DEVICE_OUT_WIRED_HEADSET" yields the inner text. The first match wins, and
        // an absent name gives null.
        Pattern pattern = Pattern.compile("\\b" + name + "\\s*=\\s*(['\"])(.*?)\\1", 66);
        Matcher matcher = pattern.matcher(attrs);
        MatchResult match = RegexFinder.find(matcher, 0, attrs);
        if (match != null) {
            return (String) ((MatchGroups) match.getGroups()).get(2);
        }
        return null;
    }
}
