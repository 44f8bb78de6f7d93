/*
 * Lists the five JackSource values that an AudioJackDetection carries, UNKNOWN among them.
 */
package audio.jack;

public enum JackSource {
    SUPPORTED_TYPES,
    CONNECTED_ANALOG,
    DECLARED_ANALOG,
    CATALOG,
    UNKNOWN
}
