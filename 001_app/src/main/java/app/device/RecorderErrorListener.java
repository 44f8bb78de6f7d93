/*
 * Stops the owning AudioRecorder whenever its MediaRecorder reports an error; the error codes are
 * ignored.
 */
package app.device;

import android.media.MediaRecorder;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final AudioRecorder recorderOwner;

    public RecorderErrorListener(AudioRecorder recorder) {
        this.recorderOwner = recorder;
    }

    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        // The file path returned by stopRecording is discarded.
        this.recorderOwner.stopRecording();
    }
}
