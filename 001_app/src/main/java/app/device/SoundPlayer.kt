/*
 * Plays sound through a single MediaPlayer, either a file given by path or a built-in tone routed
 * to the speaker or the earpiece, and reads or sets the music stream volume as a fraction from 0
 * to 1. Each play call first stops and releases the current player, so only one plays at a time.
 * When the tone finishes, player is cleared and the finished player is handed to
 * CompletionListener; eventFlow is the same flow as eventChannel.
 */
package app.device

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build


import kotlinx.coroutines.flow.MutableSharedFlow

import java.io.File

import kotlin.math.roundToInt

public class SoundPlayer(val context: Context) {

    /**
     * One Unit each time the tone ends (CompletionListener). At most one unread value is buffered
     * beyond what collectors take.
     */
    @JvmField val eventChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1);
    val eventFlow: MutableSharedFlow<Unit> = eventChannel;
    var player: MediaPlayer? = null;
    /**
     * Last fraction passed to setVolumeFraction, stored unclamped; it starts at 0.5 and is never
     * read back from the system.
     */
    var volumeLevel = 0.5f;

    // 获取音量
    public fun getVolumeFraction(): Float {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager;
        val streamType = AudioManager.STREAM_MUSIC; // 使用音乐/媒体流
        val max = audio.getStreamMaxVolume(streamType);
        val cur = audio.getStreamVolume(streamType);
        // Example: 7 of 15 gives about 0.467; a max of 0 gives 0 instead of dividing by zero.
        return if (max > 0) (cur.toFloat() / max.toFloat()) else 0f;
    }
    fun playFile(filePath: String) {
        stopPlayback();
        val file = File(filePath);
        val newPlayer: MediaPlayer?;
        // A missing file is not an error: player stays null and nothing plays. If setDataSource or
        // prepare fails, the new player is released and the exception is rethrown, and player
        // stays null from the earlier stop.
        if(!file.exists()) {
            newPlayer = null;
        }
        else {
            newPlayer = MediaPlayer();
            val myUri: Uri = Uri.fromFile(file);
            try {
                newPlayer.setDataSource(context, myUri);
                newPlayer.prepare();
            } catch (e: Exception) {
                newPlayer.release();
                throw e;
            }
        }
        player = newPlayer;
        newPlayer?.start();
    }

    public fun stopPlayback() {
        player?.stop();
        player?.release();
        player = null;
    }

    // 设置音量
    public fun setVolumeFraction(fraction: Float) {
        this.volumeLevel = fraction;
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager;
        val streamType = AudioManager.STREAM_MUSIC;
        val max = audio.getStreamMaxVolume(streamType);
        // Example: 0.5 with a max of 15 gives 7.5, rounded to 8; values outside 0 to 1 are clamped
        // here but volumeLevel keeps the raw value.
        val target = (this.volumeLevel.coerceIn(0f, 1f) * max).roundToInt();
        audio.setStreamVolume(streamType, target, 0); // 不显示系统音量面板
    }

    /**
     * 播放内置提示音，路由到扬声器或听筒
     * @param toSpeaker true 扬声器，false 听筒（也可能是有线/USB/蓝牙）
     */
    fun playRoutedTone(toSpeaker: Boolean) {
        // 停止旧的
        stopPlayback();
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager;
        // Communication mode is set before routing and is still set when the method returns.
        audio.mode = AudioManager.MODE_IN_COMMUNICATION;

        if (Build.VERSION.SDK_INT >= 34) {
            // 扬声器：选内置扬声器
            if (toSpeaker) {
                // If no built-in speaker is listed, no device is chosen and routing stays as it
                // was.
                audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                    .firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
                ?.let { speaker -> audio.setCommunicationDevice(speaker); }
            }
            else {
                // 听筒：清除指定 → 使用耳机、USB 或听筒（系统决策）
                audio.clearCommunicationDevice(); // 让系统决定默认“听筒/有线”
            }
        }
        else{
            // 低版本降级：只能用 speakerphone 切换（无耳机检测/切换能力）
            @Suppress("DEPRECATION") audio.isSpeakerphoneOn = toSpeaker;
        }
        // 给系统一个“通信用途”提示，使其允许对外部输出进行更合适的路由
        val usage =
            if (toSpeaker) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_VOICE_COMMUNICATION;
        val contentType = AudioAttributes.CONTENT_TYPE_MUSIC;
        // 取原始资源（提示音）
        val afd = context.resources.openRawResourceFd(2131623936) ?: return;
        val mp = MediaPlayer().apply {
            setDataSource(afd.fileDescriptor, afd.startOffset, afd.length);
            // The descriptor is closed as soon as setDataSource returns, because the player does
            // not read it through afd after that.
            afd.close();
            setAudioAttributes(AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build());
            // player is cleared before notifying, so a later stopPlayback no longer stops or
            // releases the finished player.
            setOnCompletionListener { player = null; CompletionListener(this@SoundPlayer).onCompletion(it); };
            prepare();
            start();
        };
        player = mp;
    }
}
