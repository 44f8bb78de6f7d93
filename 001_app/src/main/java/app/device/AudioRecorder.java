/*
 * Records microphone audio in one of two ways, chosen by the output format in RecordConfig:
 * through MediaRecorder for MPEG4, or through AudioRecord with a hand-written WAV file. For WAV,
 * writeWavData copies AudioRecord buffers to filePath while recordState is RECORDING, then rewinds
 * and fills in a 44-byte header. stopRecording sets the state to IDLE, waits for the job, and then
 * stops and releases the AudioRecord. recordState is volatile because the caller of stopRecording
 * writes it while the loop reads it.
 */
package app.device;

import audio.AudioFormat;

import app.util.AudioEncoder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import diagnostic.model.AacFormat;
import diagnostic.model.Mp4Format;
import diagnostic.model.Pcm16BitFormat;
import diagnostic.model.RecordConfig;
import diagnostic.model.RecordingState;
import diagnostic.model.WavFormat;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioRecorder {
    public final Context context;

    /**
     * Job that stopRecording waits for in WAV mode.
     */
    public Job recordJob;

    /**
     * Used by the WAV path: the write loop reads from it, and stopRecording stops and releases it.
     */
    public AudioRecord audioRecord;
    /**
     * Used by the MPEG4 path: stopRecording releases it and sets it to null.
     */
    public MediaRecorder mediaRecorder;

    /**
     * Path of the output file; writeWavData writes to it and stopRecording returns it.
     */
    public String filePath;
    public String outputPath;
    /** The microphone to record from: a built-in microphone's address (its id below API 28). */
    public String deviceName;

    /**
     * Its outputFormat chooses between the MPEG4 and WAV stop paths.
     */
    public final RecordConfig encoder;
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope's other children.
     */
    public final CoroutineScope recordScope;

    /**
     * Volatile so that the write loop sees the IDLE written by stopRecording from another thread.
     */
    public volatile RecordingState recordState;

    /**
     * Starts IDLE. Recording work runs in a scope built on Dispatchers.IO.
     */
    public AudioRecorder(Context context) {
        this.context = context;
        this.encoder = new RecordConfig();

        CoroutineContext ctx = SupervisorKt.SupervisorJob(null);

        CoroutineContext io = Dispatchers.getIO();

        CoroutineContext ioContext = ctx.plus(io);
        this.recordScope = CoroutineScopeKt.CoroutineScope(ioContext);

        this.recordState = RecordingState.IDLE;
    }

    /**
     * Blocks until recordState leaves RECORDING, so it must run off the main thread. bufferSize
     * caps the bytes taken per read, and file write failures surface as IOException.
     */
    public static final void writeWavData(AudioRecorder recorder, int bufferSize) throws IOException {
        // A null recorder throws NullPointerException at once.
        recorder.getClass();

        byte[] buffer = new byte[bufferSize];

        final FileOutputStream outputStream = new FileOutputStream(recorder.filePath);

        try {
            // reserve room for the 44-byte WAV header, written once recording ends
            byte[] header = new byte[44];

            outputStream.write(header);

            int bytesRead;
            int totalBytesRead = 0;

            // A null AudioRecord counts as zero bytes read while the loop keeps checking the
            // state. Negative read results, which AudioRecord uses for errors, are not written.
            while (recorder.recordState == RecordingState.RECORDING) {
                AudioRecord record = recorder.audioRecord;

                if (record != null) {
                    bytesRead = record.read(buffer, 0, buffer.length);
                } else {
                    bytesRead = 0;
                }

                if (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead);

                    // Only the bytes written are counted, which gives the header's data size; for
                    // example, one second of 44100 Hz mono 16-bit audio is 88200 bytes.
                    totalBytesRead += bytesRead;
                }
            }

            // Rewinding the channel makes the header overwrite the 44 zero bytes written first,
            // instead of being appended.
            outputStream.getChannel().position(0L);

            writeWavHeader(outputStream, totalBytesRead);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(outputStream, e);
            }
        }

        // The stream is closed here only on the normal path.
        outputStream.close();
    }

    /**
     * Encodes an int as 4 little-endian bytes, as WAV requires; for example, 16 becomes 10 00 00
     * 00 in hex.
     */
    public static byte[] intToBytes(int value) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        ByteBuffer bufferOrder = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer intBuffer = bufferOrder.putInt(value);

        byte[] bytes = intBuffer.array();
        Intrinsics.checkNotNullExpressionValue(bytes, "array(...)");

        return bytes;
    }

    /**
     * Encodes a short as 2 little-endian bytes; for example, 1 becomes 01 00.
     */
    public static byte[] shortToBytes(short value) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        ByteBuffer bufferOrder = byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer shortBuffer = bufferOrder.putShort(value);

        byte[] bytes = shortBuffer.array();
        Intrinsics.checkNotNullExpressionValue(bytes, "array(...)");

        return bytes;
    }

    /**
     * Encoders other than the two checked throw NoWhenBranchMatchedException.
     */
    public static int channelCount(AudioEncoder format) {
        Intrinsics.checkNotNullParameter(format, "<this>");

        if (format.equals(AacFormat.INSTANCE)) {
            return 3;
        } else {
            if (format.equals(Pcm16BitFormat.INSTANCE)) {
                return 2;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Maps MPEG4 to 2 and WAV to 16; any other format throws NoWhenBranchMatchedException.
     */
    public static int bitsPerSample(AudioFormat format) {
        Intrinsics.checkNotNullParameter(format, "<this>");

        if (format.equals(Mp4Format.MPEG4)) {
            return 2;
        } else {
            if (format.equals(WavFormat.WAV)) {
                return 16;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Writes the 44-byte PCM WAV header: the RIFF chunk, a 16-byte fmt chunk and the data chunk
     * header. dataSize is the count of audio bytes after the header.
     */
    public static void writeWavHeader(FileOutputStream outputStream, int dataSize) throws IOException {
        byte[] riffBytes = "RIFF".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(riffBytes, "getBytes(...)");
        outputStream.write(riffBytes);

        // The RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus the
        // data; for example, 88200 data bytes give 88236.
        byte[] fileSize = intToBytes(dataSize + 36);
        outputStream.write(fileSize);

        byte[] waveBytes = "WAVE".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(waveBytes, "getBytes(...)");
        outputStream.write(waveBytes);

        byte[] fmtBytes = "fmt ".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(fmtBytes, "getBytes(...)");
        outputStream.write(fmtBytes);

        byte[] chunkSize = intToBytes(16);
        outputStream.write(chunkSize);

        // Format 1 is uncompressed PCM.
        byte[] audioFormat = shortToBytes((short) 1);
        outputStream.write(audioFormat);

        byte[] numChannels = shortToBytes((short) 1);
        outputStream.write(numChannels);

        // These fields are fixed rather than read from encoder: 44100 Hz, one channel and 16 bits.
        // The byte rate is 44100 × 1 × 2 = 88200 and the block align is 1 × 2 = 2, so any change
        // to the capture format needs matching changes here.
        byte[] sampleRate = intToBytes(44100);
        outputStream.write(sampleRate);

        byte[] byteRate = intToBytes(88200);
        outputStream.write(byteRate);

        byte[] blockAlign = shortToBytes((short) 2);
        outputStream.write(blockAlign);

        byte[] bitsPerSample = shortToBytes((short) 16);
        outputStream.write(bitsPerSample);

        byte[] dataBytes = "data".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(dataBytes, "getBytes(...)");
        outputStream.write(dataBytes);

        byte[] dataSizeBytes = intToBytes(dataSize);
        outputStream.write(dataSizeBytes);
    }

    /**
     * Ends recording and returns the output path, or an empty string when no path is set. Errors
     * from stopping or waiting are logged, and each recorder is still released.
     */
    public final String stopRecording() {
        // Set first so that the WAV write loop exits at its next check.
        this.recordState = RecordingState.IDLE;

        AudioFormat outputFormat = this.encoder.outputFormat;

        if (outputFormat.equals(Mp4Format.MPEG4)) {
            MediaRecorder recorder = this.mediaRecorder;

            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    Log.e("RecordCore", "Error stopping MediaRecorder", e);
                } finally {
                    recorder.release();
                }
            }

            String path = this.filePath;
            // The MPEG4 path drops the path and the recorder after release, so a second call
            // returns an empty string.
            this.filePath = null;
            this.mediaRecorder = null;

            if (path != null) {
                return path;
            }
        } else {
            // Formats other than MPEG4 and WAV throw NoWhenBranchMatchedException before anything is released.
            if (!outputFormat.equals(WavFormat.WAV)) {
                throw new NoWhenBranchMatchedException();
            }

            Job job = this.recordJob;

            if (job != null) {
                // Waits for the write loop to finish and fill in the header before returning.
                try {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.join(continuation));
                } catch (Exception e) {
                    Log.e("RecordCore", "Error waiting for WAV writer", e);
                }
            }

            // Stopped only after the writer has finished, so the loop does not read from a
            // released AudioRecord.
            AudioRecord record = this.audioRecord;

            if (record != null) {
                try {
                    record.stop();
                } catch (Exception e) {
                    Log.e("RecordCore", "Error stopping AudioRecord", e);
                } finally {
                    record.release();
                }
            }

            // Unlike the MPEG4 path, filePath is kept here, so repeated calls return the same
            // path.
            String path = this.filePath;

            if (path != null) {
                return path;
            }
        }

        return "";
    }
}
