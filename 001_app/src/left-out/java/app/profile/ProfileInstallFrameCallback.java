/*
 * Registered as a frame callback, it does one of two jobs picked by kind. Kind 0 waits five to six
 * seconds on the main looper, then posts a ProfileInstallTask that moves the install work onto a
 * background thread. Kind 1 just runs the wrapped Runnable on the frame.
 */
package app.profile;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class ProfileInstallFrameCallback implements Choreographer.FrameCallback {
    // 0: payload is a Context to install for, 1: payload is a Runnable to run
    public final int kind;
    public final Object payload;

    /**
     * The initializer argument is not stored; only the context is kept, under kind 0.
     */
    public ProfileInstallFrameCallback(ProfileInstallerInitializer initializer, Context context) {
        this.kind = 0;
        this.payload = context;
    }

    public ProfileInstallFrameCallback(Runnable runnable) {
        this.kind = 1;
        this.payload = runnable;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        Handler handler;
        switch (this.kind) {
            case 0:
                Context context = (Context) this.payload;
                if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28 an asynchronous handler is used, so its delayed message is not
                    // held back by synchronization barriers on the main looper; older releases use
                    // a plain handler.
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // start the task after a randomized delay of at least five seconds
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileInstallTask(context, 0), delay + 5000);
                return;
            default:
                ((Runnable) this.payload).run();
                return;
        }
    }
}
