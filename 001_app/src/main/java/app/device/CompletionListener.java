/*
 * Reports the end of playback by emitting Unit on the owning SoundPlayer's event channel through
 * tryEmit, whose result is ignored.
 */
package app.device;

import android.media.MediaPlayer;

import kotlin.Unit;

public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
    public final SoundPlayer owner;

    @Override
    public final void onCompletion (MediaPlayer mediaPlayer)
    {
        owner.eventChannel.tryEmit(Unit.INSTANCE);
    }

    public CompletionListener (SoundPlayer owner)
    {
        this.owner = owner;
    }
}
