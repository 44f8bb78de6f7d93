/*
 * Two recording states, idle or actively recording.
 */
package diagnostic.model;

public enum RecordingState {
    IDLE,
    RECORDING
}
