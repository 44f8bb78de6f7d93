/*
 * Three lens choices: DEFAULT first, then ULTRA_WIDE and TELEPHOTO.
 */
package camera.options

/** The lens a camera session asks for among the cameras facing one way (CameraFilter narrows by it). */
enum class CameraDeviceType {
    DEFAULT,
    ULTRA_WIDE,
    TELEPHOTO,
}
