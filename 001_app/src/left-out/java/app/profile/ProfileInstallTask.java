/*
 * A two-stage runnable. Kind 0, run on the main looper, only builds a one-thread pool and
 * resubmits itself as kind 1. Kind 1 then calls i3.d_2.t on that pool thread with a DirectExecutor
 * and the callback i3.d_2.a.
 */
package app.profile;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    // 0: hands the work to a background thread, 1: does the work
    public final int kind;
    public final Context context;

    public ProfileInstallTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // With core size 0, keep-alive 0 and an unbounded queue, the pool starts one
                // worker for the queued task and lets it end once idle, so no thread outlives the
                // work.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileInstallTask(this.context, 1));
                return;
            default:
                // Any task handed to this executor runs at once on the pool thread that is already
                // doing the install call.
                DirectExecutor directExecutor = new DirectExecutor();
                R2.g_2 callback = i3.d_2.a;
                i3.d_2.t(this.context, directExecutor, callback, false);
                return;
        }
    }
}
