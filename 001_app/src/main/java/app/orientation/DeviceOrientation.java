/*
 * Declaration order fixes each constant's rotation, so reordering them changes what the camera is
 * told.
 */
package app.orientation;

/**
 * The device's orientation as DeviceOrientationListener buckets it. The ordinal is the Surface
 * rotation handed to the camera's use cases: ROTATION_0, ROTATION_90 (turned left), ROTATION_180,
 * ROTATION_270 (turned right).
 */
public enum DeviceOrientation {
    PORTRAIT,
    LANDSCAPE_LEFT,
    PORTRAIT_UPSIDE_DOWN,
    LANDSCAPE_RIGHT
}
