/*
 * On creation, moves the music volume to half of max if it is at 0 or at max, records it in
 * lastVolume, and registers three broadcast receivers: one for volume changes, one for ringer mode
 * changes and one for screen on and off. Four MutableSharedFlows with 64-slot extra buffers are
 * each also offered as a read-only view for collectors.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import kotlinx.coroutines.flow.asSharedFlow

import kotlinx.coroutines.flow.MutableSharedFlow

public class VolumeMonitor(context: Context) {
    @JvmField val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager;

    @JvmField val volumeChanges = MutableSharedFlow<Boolean>(extraBufferCapacity = 64);
    @JvmField val ringerChanges = MutableSharedFlow<Boolean>(extraBufferCapacity = 64);
    @JvmField val screenChanges = MutableSharedFlow<Boolean>(extraBufferCapacity = 64);
    @JvmField val extraChanges = MutableSharedFlow<Any?>(extraBufferCapacity = 64);
    val volumeCollector = volumeChanges.asSharedFlow();
    val ringerCollector = ringerChanges.asSharedFlow();
    val screenCollector = screenChanges.asSharedFlow();
    val extraCollector = extraChanges.asSharedFlow();
    /**
     * Music volume recorded by init; it stays 0 if reading the volume fails.
     */
    @JvmField var lastVolume: Int = 0;

    init{
        // Each receiver gets this monitor and its own code, and is paired below with the volume,
        // ringer and screen filters in that order.
        val volumeReceiver = SystemEventReceiver(this, 0x02);
        val ringerReceiver = SystemEventReceiver(this, 0x00);
        val screenReceiver = SystemEventReceiver(this, 0x01);
        // Any exception from the volume calls or a registration is swallowed, and registrations
        // after the failing step do not happen.
        try{
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            var currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: with a max of 15, a volume of 0 or 15 is reset to 7; any level in between
            // is left unchanged.
            if (currentVolume == 0 || currentVolume == maxVolume) {
                currentVolume = (maxVolume / 2);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0); // 不显示UI
            }
            lastVolume = currentVolume;
            // 注册系统事件接收器
            context.registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            context.registerReceiver(ringerReceiver, IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
            context.registerReceiver(screenReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON);
                addAction(Intent.ACTION_SCREEN_OFF);
            });
        } catch (e: Exception) {
            // 异常兜底
        };
    }
}
