/*
 * Holds the stream-use-case option key and two lookup tables keyed by a group value, with helpers
 * over them. applyStreamUseCase writes a use case into a copy of a config only when that changes
 * it. isStreamUseCaseSupported checks one use case, or a whole list for stream sharing, against
 * the tables. The static initializer fills the tables once and leaves them empty below API 33.
 * isPreviewUnderExposureQuirkApplicable decides from the config's capture mode and special-capture
 * flag.
 */
package app.camera;

import android.os.Build;

import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.camera.impl.Config;
import app.camera.impl.ImplementationOptions;
import app.camera.impl.MutableOptions;
import app.camera.impl.Option;
import app.camera.impl.OptionKeys;
import app.camera.impl.StreamUseCase;
import app.camera.quirks.QuirkRegistry;
import app.camera.spec.StreamSpecChange;
import app.collections.MapFactory;
import app.collections.ResourceCollections;
import app.collections.builders.BuildableMap;
import app.collections.sets.SetFactory;
import app.runtime.Checks;

public abstract class StreamUseCases {
    /**
     * Option whose value type is long.class; applyStreamUseCase reads and writes the stream use
     * case through it.
     */
    public static final Option streamUseCaseKey;
    /**
     * Read-only maps from a group key (1 to 4) to the use cases allowed in that group; below API
     * 33 both are empty, so every lookup misses.
     */
    public static final BuildableMap streamUseCaseCombos;
    public static final BuildableMap streamSharingCombos;

    /**
     * Returns null when the config already holds an equal value under the key, so callers can skip
     * a no-op change. Otherwise it copies the config into mutable options, sets the key and wraps
     * the copy in a StreamSpecChange tagged 21.
     */
    public static StreamSpecChange applyStreamUseCase(Config $this$applyStreamUseCase, Long streamUseCase) {
        Option option = streamUseCaseKey;
        if (!$this$applyStreamUseCase.containsOption(option) || !Checks.areEqual($this$applyStreamUseCase.retrieveOption(option), streamUseCase)) {
            MutableOptions mutableConfig = MutableOptions.from($this$applyStreamUseCase);
            mutableConfig.insertOption(option, streamUseCase);
            StreamSpecChange streamSpecChange = new StreamSpecChange(21, mutableConfig);
            return streamSpecChange;
        }
        return null;
    }

    public static boolean isPreviewUnderExposureQuirkApplicable(Config $this$isPreviewUnderExposureQuirkApplicable, StreamUseCase streamUseCase) {
        // A missing special-capture flag counts as false; a true flag makes the result false at
        // once.
        Object disabled = $this$isPreviewUnderExposureQuirkApplicable.retrieveOptionOrDefault(OptionKeys.SPECIAL_CAPTURE_DISABLED, Boolean.FALSE);
        Checks.checkNotNull(disabled);
        if (!(Boolean) disabled) {
            Option captureModeOption = ImplementationOptions.CAPTURE_MODE;
            if ($this$isPreviewUnderExposureQuirkApplicable.containsOption(captureModeOption)) {
                Object captureMode = $this$isPreviewUnderExposureQuirkApplicable.retrieveOption(captureModeOption);
                Checks.checkNotNull(captureMode);
                int intValue = ((Number) captureMode).intValue();
                int ordinal = streamUseCase.ordinal();
                // Only the use case with ordinal 0 combined with capture mode 2 yields true; every
                // other combination ends in false.
                if (ordinal != 0) {
                    if (ordinal == 3) {
                        QuirkRegistry.current.get(PreviewUnderExposureQuirk.class);
                    }
                } else if (intValue == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Below API 33 the answer is always false, matching the empty tables. For STREAM_SHARING the
     * whole list is checked: it must have as many entries as the group's collection, and each
     * entry must appear in it. For example, group 3 holds PREVIEW and VIDEO_CAPTURE, so
     * [VIDEO_CAPTURE, PREVIEW] passes and [PREVIEW] fails on size. [PREVIEW, PREVIEW] passes,
     * because only membership is checked.
     */
    public static boolean isStreamUseCaseSupported(StreamUseCase streamUseCase, long groupStreamUseCase, List streamUseCases) {
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        if (streamUseCase == StreamUseCase.STREAM_SHARING) {
            if (!streamSharingCombos.containsKey(Long.valueOf(groupStreamUseCase))) {
                return false;
            }
            final Object obj2 = streamSharingCombos.get(Long.valueOf(groupStreamUseCase));
            Checks.checkNotNull(obj2);
            if (streamUseCases.size() != ((Collection) obj2).size()) {
                return false;
            }
            Iterator children = streamUseCases.iterator();
            do {
                if (children.hasNext()) {
                } else {
                    return true;
                }
            } while (((Collection) obj2).contains((StreamUseCase) children.next()));
            return false;
        }
        // For any other use case the list is ignored and only membership in the group's collection
        // counts; for example, group 2 accepts IMAGE_CAPTURE alone.
        if (!streamUseCaseCombos.containsKey(Long.valueOf(groupStreamUseCase))) {
            return false;
        }
        Object combo = streamUseCaseCombos.get(Long.valueOf(groupStreamUseCase));
        Checks.checkNotNull(combo);
        return ((Collection) combo).contains(streamUseCase);
    }

    static {
        // Group keys are boxed once and reused for both maps.
        Long key3 = 3L;
        Long key4 = 4L;
        Class<Long> cls = long.class;
        Checks.checkNotNull(cls);
        streamUseCaseKey = new Option("camera2.streamSpec.streamUseCase", cls, null);
        BuildableMap mutableOption = new BuildableMap(8);
        int i11 = Build.VERSION.SDK_INT;
        StreamUseCase streamUseCase6 = StreamUseCase.VIDEO_CAPTURE;
        StreamUseCase streamUseCase5 = StreamUseCase.IMAGE_CAPTURE;
        StreamUseCase streamUseCase4 = StreamUseCase.PREVIEW;
        // Groups 4 and 1 accept preview, metering-repeating and image analysis; group 2 accepts
        // image capture and group 3 video capture.
        if (i11 >= 33) {
            StreamUseCase streamUseCase3 = StreamUseCase.METERING_REPEATING;
            StreamUseCase streamUseCase2 = StreamUseCase.IMAGE_ANALYSIS;
            mutableOption.put(key4, ResourceCollections.listOf(new StreamUseCase[]{streamUseCase4, streamUseCase3, streamUseCase2}));
            mutableOption.put(1L, ResourceCollections.listOf(new StreamUseCase[]{streamUseCase4, streamUseCase3, streamUseCase2}));
            mutableOption.put(2L, SetFactory.setOf(streamUseCase5));
            mutableOption.put(key3, SetFactory.setOf(streamUseCase6));
        }
        streamUseCaseCombos = MapFactory.unmodifiableMap(mutableOption);
        // A new builder is made for the second table, so the puts below do not reach the map just
        // wrapped.
        mutableOption = new BuildableMap(8);
        if (i11 >= 33) {
            // Sharing combos: group 4 needs preview, image capture and video capture; group 3
            // needs preview and video capture.
            mutableOption.put(key4, ResourceCollections.listOf(new StreamUseCase[]{streamUseCase4, streamUseCase5, streamUseCase6}));
            mutableOption.put(key3, ResourceCollections.listOf(new StreamUseCase[]{streamUseCase4, streamUseCase6}));
        }
        streamSharingCombos = MapFactory.unmodifiableMap(mutableOption);
    }
}
