/*
 * Selects, from the cameras CameraX offers, those whose lens suits the kind chosen by filterType.
 * Type 0 keeps cameras with any focal length over 4.0, type 1 keeps those with any focal length
 * under 2.5, and every other value keeps those whose minimum focus distance exceeds 5.0 diopters.
 * Each branch walks the input in order, reads one Camera2 characteristic per camera and returns
 * the matches in that same order. A camera whose characteristics can't be read is skipped. When
 * nothing matches, the result shrinks to the first input camera, so an empty input still yields an
 * empty list.
 */
package app.camera3;

import androidx.camera.camera2.interop.Camera2CameraInfo;
import androidx.camera.core.CameraInfo;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class CameraFilter implements androidx.camera.core.CameraFilter {
    /**
     * Picks the branch in filter: 0 is telephoto, 1 is ultra-wide, and any other value, negative
     * included, is macro; no value is rejected.
     */
    public final int filterType;

    public CameraFilter(int filterType) {
        this.filterType = filterType;
    }

    /**
     * The three branches check the argument first and then fill a list of their own, never
     * reordering cameras. Example: a camera with focal lengths [2.2, 6.0] passes type 0 because
     * 6.0 > 4.0. It also passes type 1 because 2.2 < 2.5, so one camera can qualify under both
     * kinds.
     */
    @Override
    public final List filter(List cameraInfos) {
        switch (this.filterType) {
            case 0:
                Intrinsics.checkNotNullParameter(cameraInfos, "cameraInfos");
                List telephotoCameras = new ArrayList();
                for (Object cameraInfo : cameraInfos) {
                    try {
                        // Any exception from this conversion or from the characteristic read lands
                        // in the catch below, which drops only this camera instead of failing the
                        // whole filter.
                        Camera2CameraInfo camera2Info = Camera2CameraInfo.from((CameraInfo) cameraInfo);
                        Intrinsics.checkNotNullExpressionValue(camera2Info, "from(...)");
                        float[] focalLengths = (float[]) camera2Info.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                        // A camera that doesn't report the key gives null, which becomes an empty
                        // list and fails the isEmpty check, so it never matches.
                        List focalLengthList = focalLengths != null ? ArraysKt.asList(focalLengths) : null;
                        if (focalLengthList == null) {
                            focalLengthList = CollectionsKt.emptyList();
                        }
                        if (!focalLengthList.isEmpty()) {
                            // Any focal length above 4.0 counts as telephoto
                            boolean matches = false;
                            for (Object focalLength : focalLengthList) {
                                // The test is strict, so a lens whose only focal length is exactly
                                // 4.0 doesn't match; the break stops at the first value that
                                // qualifies.
                                if (((Number) focalLength).floatValue() > 4.0f) {
                                    matches = true;
                                    break;
                                }
                            }
                            if (matches) {
                                telephotoCameras.add(cameraInfo);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // With no match, the result is the first camera instead of an empty list.
                if (telephotoCameras.isEmpty()) {
                    Log.w("CameraK", "Telephoto camera not available, using default");
                    return CollectionsKt.take(cameraInfos, 1);
                }
                return telephotoCameras;
            case 1:
                Intrinsics.checkNotNullParameter(cameraInfos, "cameraInfos");
                List ultraWideCameras = new ArrayList();
                for (Object cameraInfo : cameraInfos) {
                    try {
                        Camera2CameraInfo camera2Info = Camera2CameraInfo.from((CameraInfo) cameraInfo);
                        Intrinsics.checkNotNullExpressionValue(camera2Info, "from(...)");
                        float[] focalLengths = (float[]) camera2Info.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                        List focalLengthList = focalLengths != null ? ArraysKt.asList(focalLengths) : null;
                        if (focalLengthList == null) {
                            focalLengthList = CollectionsKt.emptyList();
                        }
                        if (!focalLengthList.isEmpty()) {
                            // Any focal length below 2.5 counts as ultra-wide
                            boolean matches = false;
                            for (Object focalLength : focalLengthList) {
                                // Strict again: focal lengths [2.5, 4.0] match neither type 1
                                // (nothing below 2.5) nor type 0 (nothing above 4.0).
                                if (((Number) focalLength).floatValue() < 2.5f) {
                                    matches = true;
                                    break;
                                }
                            }
                            if (matches) {
                                ultraWideCameras.add(cameraInfo);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (ultraWideCameras.isEmpty()) {
                    Log.w("CameraK", "Ultra-wide camera not available, using default");
                    return CollectionsKt.take(cameraInfos, 1);
                }
                return ultraWideCameras;
            default:
                Intrinsics.checkNotNullParameter(cameraInfos, "cameraInfos");
                List macroCameras = new ArrayList();
                for (Object cameraInfo : cameraInfos) {
                    try {
                        Camera2CameraInfo camera2Info = Camera2CameraInfo.from((CameraInfo) cameraInfo);
                        Intrinsics.checkNotNullExpressionValue(camera2Info, "from(...)");
                        // In diopters (1/m); a missing key reads as 0.0, fixed focus, like a
                        // reported 0.0.
                        Float f = (Float) camera2Info.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                        float minimumFocusDistance = f != null ? f.floatValue() : 0.0f;
                        // Above 5 diopters the lens focuses closer than 0.2 m.
                        if (minimumFocusDistance > 5.0f) {
                            // Example: 10.0 diopters means focus down to 0.1 m and qualifies,
                            // while exactly 5.0 (0.2 m) doesn't, since the comparison is strict.
                            macroCameras.add(cameraInfo);
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (!macroCameras.isEmpty()) {
                    return macroCameras;
                }
                Log.w("CameraK", "Macro camera not available, using default");
                return CollectionsKt.take(cameraInfos, 1);
        }
    }
}
