/*
 * Four platform values: a phone and a tablet kind for two systems.
 */
package diagnostic.model;

public enum DevicePlatform {
    IPAD,
    IPHONE,
    ANDROID_PHONE,
    ANDROID_TABLET;

    DevicePlatform() {
    }
}
