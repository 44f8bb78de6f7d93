/*
 * Which camera is meant: the FRONT one or the BACK one.
 */
package diagnostic.model;

public enum CameraFacing {
    FRONT,
    BACK
}
