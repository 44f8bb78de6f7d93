/*
 * Dispatches the test screen's callbacks by a fixed kind code. Kind 0 writes the chosen test item
 * into the view model's state, builds a timestamped output path and starts either a MediaRecorder
 * capture or an AudioRecord WAV capture on the shared audio recorder. Kind 1 stops recording and
 * playback, records a pass or damaged result, saves it and, once every item is tested, finishes
 * the whole test. Any other kind stores the permission outcome. Every branch changes owner._state
 * through update, and later reads of owner.state.value in the same branch rely on that update
 * having run first.
 */
package app.devicetest5

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import androidx.core.content.ContextCompat
import app.device.AudioRecorder
import app.device.RecorderErrorListener
import cafe.adriel.voyager.core.model.screenModelScope
import diagnostic.model.CacheLocation
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import diagnostic.model.InternalLocation
import diagnostic.model.Mp4Format
import diagnostic.model.RecordingState
import diagnostic.model.TestResult
import diagnostic.model.WavFormat
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.update
import java.io.File
import kotlinx.coroutines.launch

/**
 * Callbacks of a [DeviceTestViewModel], selected by [kind]: 0 starts recording for a test item,
 * 1 stores a pass/damaged result for the current item, any other value stores the permission result.
 */
class RecorderActions(private val owner: DeviceTestViewModel, private val kind: Int) :
    (Any?) -> Unit {
    /**
     * The cast of input depends on kind: a DeviceTestItem2 for kind 0 and a Boolean otherwise. A
     * mismatched argument throws ClassCastException.
     */
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val recording = RecordingState.RECORDING
                val item = input as DeviceTestItem2
                // This update runs before the recorder's device name is read from owner.state, so
                // that read sees the state after this item has been applied.
                owner._state.update { DeviceTestState.copyState(it, null, false, null, item, false, null, 0f, 119) }
                val recorder = owner.audioRecorder
                recorder.deviceName = owner.state.value.individualCurrentTest.displayName
                // The name is the current clock in milliseconds followed by the format's
                // extension; for example, a reading of 12345 gives "12345" plus the extension
                // string.
                val fileName = "${System.currentTimeMillis()}${recorder.encoder.outputFormat.extension}"
                // Only the cache and internal locations are handled. Any other output location
                // throws NoWhenBranchMatchedException before a recorder is created.
                recorder.filePath = when (recorder.encoder.outputLocation) {
                    CacheLocation.INSTANCE -> recorder.context.cacheDir.absolutePath + "/" + fileName
                    InternalLocation.INSTANCE -> "${recorder.context.filesDir}/$fileName"
                    else -> throw NoWhenBranchMatchedException()
                }
                // The parent directory is created if it is absent, and the boolean result of
                // mkdirs is ignored. The !! holds because filePath was assigned just above.
                File(recorder.filePath!!).parentFile?.mkdirs()
                // There is no else branch, so a format other than MPEG4 or WAV leaves the path set
                // but starts nothing.
                when (recorder.encoder.outputFormat) {
                    Mp4Format.MPEG4 -> {
                        val config = recorder.encoder
                        // API 31 and later use the Context constructor; older levels use the
                        // no-argument constructor.
                        val mediaRecorder = if (Build.VERSION.SDK_INT >= 31) {
                            MediaRecorder(recorder.context)
                        } else {
                            MediaRecorder()
                        }
                        // The source, output format, file and encoder are set in this order before
                        // prepare, which is the order MediaRecorder requires.
                        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                        mediaRecorder.setOutputFormat(AudioRecorder.bitsPerSample(config.outputFormat))
                        mediaRecorder.setOutputFile(recorder.filePath)
                        mediaRecorder.setAudioEncoder(AudioRecorder.channelCount(config.audioEncoder))
                        // The recorder is stored before prepare, so it stays on the recorder even
                        // if prepare fails.
                        recorder.mediaRecorder = mediaRecorder
                        // A prepare failure is caught and dropped: nothing is started, no error
                        // listener is attached and recordState is left unchanged.
                        if (runCatching { mediaRecorder.prepare() }.exceptionOrNull() == null) {
                            mediaRecorder.setOnErrorListener(RecorderErrorListener(recorder))
                            val audioManager = recorder.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val builtInMics = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                                .filter { it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC }
                            // A single built-in microphone is used directly, otherwise the one matching the device name.
                            val device = if (builtInMics.size == 1) {
                                builtInMics.first()
                            } else {
                                // With zero or several built-in mics, the first mic whose address
                                // (API 28+) or numeric id (older APIs) equals deviceName is used.
                                // If none matches, the result is null. For example, a deviceName
                                // of "x" on an older API gives a null from toIntOrNull, which no
                                // id equals.
                                builtInMics.firstOrNull { info ->
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        info.address == recorder.deviceName
                                    } else {
                                        info.id == recorder.deviceName?.toIntOrNull()
                                    }
                                }
                            }
                            // The chosen device is applied only on API 28 and later; on older
                            // levels the selection above has no effect.
                            if (Build.VERSION.SDK_INT >= 28) {
                                mediaRecorder.setPreferredDevice(device)
                            }
                            // recordState is set only after start returns. If start throws, the
                            // exception propagates out of invoke.
                            mediaRecorder.start()
                            recorder.recordState = recording
                        }
                    }
                    WavFormat.WAV -> {
                        val config = recorder.encoder
                        // The minimum buffer size is computed at a fixed 44100 Hz. The same value
                        // sizes the AudioRecord and is passed to writeWavData.
                        val minBufferSize = AudioRecord.getMinBufferSize(
                            44100,
                            AudioRecorder.bitsPerSample(config.outputFormat),
                            AudioRecorder.channelCount(recorder.encoder.audioEncoder)
                        )
                        // Without RECORD_AUDIO granted, the WAV branch starts nothing, although
                        // the path is still set and its directory created.
                        if (ContextCompat.checkSelfPermission(recorder.context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                            val audioRecord = AudioRecord(
                                MediaRecorder.AudioSource.MIC,
                                44100,
                                AudioRecorder.bitsPerSample(recorder.encoder.outputFormat),
                                AudioRecorder.channelCount(recorder.encoder.audioEncoder),
                                minBufferSize
                            )
                            recorder.audioRecord = audioRecord
                            audioRecord.startRecording()
                            recorder.recordState = recording
                            // Samples are written in a coroutine on recordScope rather than on the
                            // caller's thread. The Job is kept on the recorder.
                            recorder.recordJob = recorder.recordScope.launch {
                                AudioRecorder.writeWavData(recorder, minBufferSize)
                            }
                        }
                    }
                }
            }
            1 -> {
                val passed = input as Boolean
                val stateFlow = owner._state
                val recorder = owner.audioRecorder
                // Recording and playback stop, and the volume returns to the user's level, before
                // the result is recorded.
                recorder.stopRecording()
                val player = owner.soundManager
                player.stopPlayback()
                player.setVolumeFraction(owner.state.value.userVolume)
                val result = if (passed) { TestResult.PASS } else { TestResult.DAMAGED }
                // Only the result is replaced. The item is read from state before the update below
                // stores the copy.
                val updatedItem = DeviceTestItem2.`copy$default`(owner.state.value.individualCurrentTest, result)
                stateFlow.update { DeviceTestState.copyState(it, null, false, null, updatedItem, false, null, 0f, 119) }
                // This runs after the state update, so the stored result is the new one.
                owner.utilRepository.saveIndividualResult(owner.id, owner.state.value.individualCurrentTest.individualTest, owner.state.value.individualCurrentTest.result)
                @Suppress("UNCHECKED_CAST")
                owner.updateDevices(owner.individualLordeTor.value as List<Any?>)
                // An item counts as tested only if it is neither NOT_TESTED nor SKIPPED. An empty
                // list counts as all tested and all passed, because all on an empty list is true.
                val allTested = (owner.state.value.individualLordeTor as List<DeviceTestItem2>).all {
                    it.result != TestResult.NOT_TESTED && it.result != TestResult.SKIPPED
                }
                val allPassed = (owner.state.value.individualLordeTor as List<DeviceTestItem2>).all { it.result == TestResult.PASS }
                if (allTested) {
                    recorder.stopRecording()
                    player.stopPlayback()
                    player.setVolumeFraction(owner.state.value.userVolume)
                    val finalResult = if (allPassed) { TestResult.PASS } else { TestResult.DAMAGED }
                    // The suite-level result is PASS only if every individual item passed; for
                    // example, three items with one DAMAGED give DAMAGED.
                    val finishedTest = DeviceTestItem.`copy$default`(owner.state.value.currentTest, false, finalResult, 247)
                    stateFlow.update { DeviceTestState.copyState(it, finishedTest, false, null, null, false, null, 0f, 126) }
                    owner.finishTest()
                    // The finished event is sent in screenModelScope after finishTest has run.
                    owner.screenModelScope.launch(block = DeviceTestJob(owner, 3))
                }
                // This runs whether or not the suite finished, passing a new DeviceTestItem2 built
                // from nulls and false to copyState.
                stateFlow.update { DeviceTestState.copyState(it, null, false, null, DeviceTestItem2(null, null, null, null, false, 63), false, null, 0f, 119) }
            }
            else -> {
                // Permission callback: the granted flag is written into state through copyState.
                val granted = input as Boolean
                owner._state.update { DeviceTestState.copyState(it, null, false, null, null, granted, null, 0f, 111) }
            }
        }
    }
}
