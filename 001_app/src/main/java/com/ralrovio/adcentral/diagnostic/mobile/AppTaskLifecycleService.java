/*
 * A started service whose only job is to notice when the user removes the app's task; it then
 * reports the app closed and stops itself, and it refuses binding.
 */
package com.ralrovio.adcentral.diagnostic.mobile;

import app.activation.AppClosedReporter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class AppTaskLifecycleService extends Service {

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        return 2;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        AppClosedReporter.reportAppClosed();
        stopSelf();
        super.onTaskRemoved(intent);
    }
}
