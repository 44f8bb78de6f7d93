package com.ralrovio.adcentral.diagnostic.mobile;

import app.coroutines.SuspendDispatch;

import intrinsics.Intrinsics;

import text.StringHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import async.DispatchTargets;
import async.CoroutineBuilders;

public final class AgentRequestReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String stringExtra;
        byte[] decode;
        String payload;
        if (intent != null) {
            stringExtra = intent.getStringExtra("payload");
        } else {
            stringExtra = null;
        }
        // Missing, empty or over-65536-character payloads are dropped without decoding.
        if (stringExtra == null || stringExtra.length() == 0 || stringExtra.length() > 65536) {
            payload = null;
        } else {
            try {
                // Flags 0 means default Base64; malformed input throws IllegalArgumentException
                // and the request is dropped.
                Intrinsics.checkNotNullExpressionValue(decode = Base64.decode(stringExtra, 0), "decode(...)");
                payload = StringHelper.decodeToString(decode);
            } catch (IllegalArgumentException unused) {
                payload = null;
            }
        }
        if (payload != null) {
            // Only a successfully decoded payload is handed to the coroutine; onReceive itself
            // never waits for it.
            CoroutineBuilders.launch(DispatchTargets.SCOPE, null, new SuspendDispatch(payload, null, 4), 3);
        }
    }
}
