/*
 * Turns orientation-sensor angles into one of four device orientations. When the orientation
 * changes, it pushes the matching rotation into the owning ScanEvent's capture and analysis use
 * cases and reports the new orientation through the owner's callback.
 */
package app.camera3;

import app.orientation.DeviceOrientation;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;

import android.content.Context;
import android.view.OrientationEventListener;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public final class DeviceOrientationListener extends OrientationEventListener {
    public final ScanEvent owner;

    public DeviceOrientationListener(ScanEvent scanEvent, Context context) {
        super(context);
        this.owner = scanEvent;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        DeviceOrientation newOrientation;
        // -1 is OrientationEventListener's ORIENTATION_UNKNOWN, reported when the angle can't be
        // determined, such as when the device lies nearly flat; the last orientation then stays.
        if (degrees == -1) {
            return;
        }
        // The angles fall into four 90° buckets centred on 0, 90, 180 and 270. For example, 30 and
        // 330 give PORTRAIT, 100 gives LANDSCAPE_RIGHT, 200 gives PORTRAIT_UPSIDE_DOWN and 270
        // gives LANDSCAPE_LEFT. A value outside 0..359 ends as null and is ignored.
        if ((degrees >= 315 && degrees < 360) || (degrees >= 0 && degrees < 45)) {
            newOrientation = DeviceOrientation.PORTRAIT;
        } else if (45 > degrees || degrees >= 135) {
            newOrientation = (135 > degrees || degrees >= 225) ? (225 > degrees || degrees >= 315) ? null : DeviceOrientation.LANDSCAPE_LEFT : DeviceOrientation.PORTRAIT_UPSIDE_DOWN;
        } else {
            newOrientation = DeviceOrientation.LANDSCAPE_RIGHT;
        }
        // Because the new orientation is compared with the stored one, repeated readings within
        // one bucket neither reset the use cases nor fire the callback again.
        if (newOrientation != null && newOrientation != this.owner.orientation) {
            this.owner.orientation = newOrientation;
            ScanEvent scanEvent = this.owner;
            // Rotation index handed to the use cases
            int ordinal = newOrientation.ordinal();
            int rotation;
            // The rotation equals the enum ordinal for ordinals 0 to 3, the range of
            // Surface.ROTATION_* values that setTargetRotation takes; any higher ordinal throws.
            if (ordinal != 0) {
                rotation = 1;
                if (ordinal != 1) {
                    rotation = 2;
                    if (ordinal != 2) {
                        rotation = 3;
                        if (ordinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                }
            } else {
                rotation = 0;
            }
            ImageCapture imageCaptureUseCase = scanEvent.capture;
            if (imageCaptureUseCase != null) {
                imageCaptureUseCase.setTargetRotation(rotation);
            }
            ImageAnalysis rotationHandler = scanEvent.analysis;
            if (rotationHandler != null) {
                rotationHandler.setTargetRotation(rotation);
            }
            Function1 orientationCallback = this.owner.orientationCallback;
            if (orientationCallback != null) {
                orientationCallback.invoke(newOrientation);
            }
        }
    }
}
