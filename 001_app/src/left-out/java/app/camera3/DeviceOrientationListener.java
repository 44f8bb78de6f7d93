package app.camera3;

import app.orientation.DeviceOrientation;

import H.Y_2;

import N.o0_2;

import android.content.Context;
import android.view.OrientationEventListener;

import h0.x_2;

public final class DeviceOrientationListener extends OrientationEventListener {
    public final ScanEvent owner;

    public DeviceOrientationListener(ScanEvent scanEvent, Context context) {
        super(context);
        this.owner = scanEvent;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        DeviceOrientation newOrientation;
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, and the last orientation is kept.
        if (degrees == -1) {
            return;
        }
        // Buckets are 90 degrees wide and centred on the axes. For example, 100 gives
        // LANDSCAPE_RIGHT, 200 gives PORTRAIT_UPSIDE_DOWN and 270 gives LANDSCAPE_LEFT. Values
        // outside 0–359 give null and change nothing.
        if ((degrees >= 315 && degrees < 360) || (degrees >= 0 && degrees < 45)) {
            newOrientation = DeviceOrientation.PORTRAIT;
        } else if (45 > degrees || degrees >= 135) {
            newOrientation = (135 > degrees || degrees >= 225) ? (225 > degrees || degrees >= 315) ? null : DeviceOrientation.LANDSCAPE_LEFT : DeviceOrientation.PORTRAIT_UPSIDE_DOWN;
        } else {
            newOrientation = DeviceOrientation.LANDSCAPE_RIGHT;
        }
        if (newOrientation != null && newOrientation != this.owner.orientation) {
            // Stored first, so later readings in the same bucket are ignored.
            this.owner.orientation = newOrientation;
            ScanEvent scanEvent = this.owner;
            // Rotation index handed to the use cases
            int ordinal = newOrientation.ordinal();
            int rotation;
            // The rotation equals the ordinal 0–3, so reordering the DeviceOrientation constants
            // changes what is sent. Any other ordinal throws.
            if (ordinal != 0) {
                rotation = 1;
                if (ordinal != 1) {
                    rotation = 2;
                    if (ordinal != 2) {
                        rotation = 3;
                        if (ordinal != 3) {
                            throw new A4.b_2(0);
                        }
                    }
                }
            } else {
                rotation = 0;
            }
            Y_2 imageCaptureUseCase = scanEvent.captureUseCase;
            if (imageCaptureUseCase != null) {
                // Read before A(rotation), so the difference is taken against the rotation from
                // before the change.
                int targetRotation = ((o0_2) imageCaptureUseCase.h_2).D(0);
                if (imageCaptureUseCase.A(rotation) && imageCaptureUseCase.u != null) {
                    int targetDegrees = a.a_2.D(targetRotation);
                    imageCaptureUseCase.u = F6.a_2.z(Math.abs(a.a_2.D(rotation) - targetDegrees), imageCaptureUseCase.u);
                }
            }
            x_2 rotationHandler = scanEvent.rotationHandler;
            if (rotationHandler != null && rotationHandler.A(rotation)) {
                rotationHandler.O();
            }
            R5.c_2 orientationCallback = this.owner.orientationCallback;
            // The callback runs last, after both use cases have received the new rotation.
            if (orientationCallback != null) {
                orientationCallback.e(newOrientation);
            }
        }
    }
}
