/*
 * Checks that AudioRecorder.writeWavData turns the bytes read from an AudioRecord into a WAV file:
 * a 44-byte RIFF header whose sizes count only the bytes really read, followed by those bytes. A
 * Robolectric shadow source supplies each read. On its last read the source ends the recording by
 * switching the recorder's state, so the call returns on the test's own thread.
 */
package app.device

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import diagnostic.model.RecordingState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class AudioRecorderTest {

    @Test
    fun aWavRecordingIsItsReadSamplesAfterTheHeaderThatCountsThem() {
        val app = RuntimeEnvironment.getApplication()
        val recorder = AudioRecorder(app)
        // The WAV file is written here, in the app's cache directory, and read back after the
        // call.
        recorder.filePath = File(app.cacheDir, "take.wav").path
        // The first read fails and is dropped; the second gives four bytes and ends the recording.
        val reads = ArrayDeque(listOf(AudioRecord.ERROR_INVALID_OPERATION, 4))
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                val read = reads.removeFirst()
                if (read > 0) byteArrayOf(1, 2, 3, 4).copyInto(audioData, offsetInBytes)
                // The state is set during the last read, before that read returns, so the writer
                // must still keep the four bytes of a read that ends the recording.
                if (reads.isEmpty()) recorder.recordState = RecordingState.IDLE
                return read
            }
        })
        // 44100 Hz, mono, 16-bit PCM with a 64-byte buffer: the header below must echo these
        // values.
        recorder.audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 64)
        recorder.audioRecord.startRecording()
        recorder.recordState = RecordingState.RECORDING

        // Returns once the state goes IDLE, which the source sets on its second read.
        AudioRecorder.writeWavData(recorder, 64)

        val file = File(recorder.filePath).readBytes()
        val header = ByteBuffer.wrap(file, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        fun text(at: Int) = String(file, at, 4)
        assertEquals(listOf("RIFF", "WAVE", "fmt ", "data"), listOf(text(0), text(8), text(12), text(36)))
        // The RIFF size of 40 is the 48-byte file less the 8 bytes of the RIFF tag and size field,
        // that is 36 plus 4 data bytes. 16 is the fmt chunk size. 88200 bytes a second is 44100 ×
        // 1 channel × 2 bytes. 4 is the data size, so the failed read added nothing.
        assertEquals(listOf(40, 16, 44100, 88200, 4), listOf(header.getInt(4), header.getInt(16), header.getInt(24), header.getInt(28), header.getInt(40)))
        // PCM, mono, 2 bytes a frame, 16 bits a sample.
        assertEquals(listOf<Short>(1, 1, 2, 16), listOf(header.getShort(20), header.getShort(22), header.getShort(32), header.getShort(34)))
        // Only the second read's bytes follow the header, because the read that returned
        // ERROR_INVALID_OPERATION wrote nothing.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), file.copyOfRange(44, file.size))
    }
}
