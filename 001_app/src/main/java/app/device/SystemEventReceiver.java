/*
 * Turns system broadcasts into emissions on the owning VolumeMonitor's flows, with type choosing
 * which broadcast is handled: 0 handles ringer-mode changes, 1 handles screen on and off, and any
 * other value handles volume changes. Readings come from the owner's audio manager. For volume
 * changes, the receiver keeps the owner's lastVolume current between broadcasts. Every emission
 * goes through tryEmit, and its result is ignored.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import kotlin.jvm.internal.Intrinsics;

public final class SystemEventReceiver extends BroadcastReceiver
{
    public final VolumeMonitor owner;

    /**
     * Fixed at construction, so one receiver instance handles exactly one of the three broadcast
     * kinds.
     */
    public final int type;

    public SystemEventReceiver (VolumeMonitor vol, int type)
    {
        this.type = type;
        this.owner = vol;
    }

    @Override
    public void onReceive (Context context, Intent intent)
    {
        String action;
        int ringerMV;
        boolean mute;
        switch (type)
        {
            // Arrow labels do not fall through, so listing default first does not change what
            // types 0 and 1 do.
            default ->
            {
                if (intent != null)
                {
                    action = intent.getAction();
                }
                else
                {
                    action = null;
                }
                // A null intent gives a null action, which matches nothing. The music stream is
                // compared with the last reading: a rise emits volumeChanges, a fall emits
                // ringerChanges, no change emits nothing.
                if (Intrinsics.areEqual(action, "android.media.VOLUME_CHANGED_ACTION"))
                {
                    ringerMV = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (ringerMV > owner.lastVolume)
                    {
                        owner.volumeChanges.tryEmit(true);
                    }
                    else if (ringerMV < owner.lastVolume)
                    {
                        owner.ringerChanges.tryEmit(true);
                    }
                    // Stored after every volume broadcast, so the next broadcast is compared with
                    // this reading rather than the first one.
                    owner.lastVolume = ringerMV;
                }
            }
            case 1 ->
            {
                var action1 = intent != null ? intent.getAction() : null;
                if (action1 != null) {
                    switch (action1) {
                        case "android.intent.action.SCREEN_OFF",
                                "android.intent.action.SCREEN_ON" -> owner.screenChanges.tryEmit(true);
                        default -> {
                        }
                    }
                }
            }
            case 0 ->
            {
                if (intent != null)
                {
                    action = intent.getAction();
                }
                else
                {
                    action = null;
                }
                if (Intrinsics.areEqual(action, "android.media.RINGER_MODE_CHANGED"))
                {

                    // Ringer modes 0 and 1 are AudioManager.RINGER_MODE_SILENT and
                    // RINGER_MODE_VIBRATE, so both count as muted; RINGER_MODE_NORMAL, 2, emits
                    // false.
                    ringerMV = owner.audioManager.getRingerMode();
                    if (ringerMV == 0 || ringerMV == 1)
                    {
                        mute = true;
                    }
                    else
                    {
                        mute = false;
                    }
                    owner.extraChanges.tryEmit(Boolean.valueOf(mute));
                }
            }
        }
    }
}
