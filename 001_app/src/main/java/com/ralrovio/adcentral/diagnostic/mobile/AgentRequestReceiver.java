/*
 * Receives broadcasts that carry a Base64 request in the "payload" extra, decodes it to a string,
 * and sends it to SharedChannels.channel from a coroutine on the main dispatcher. Missing, empty
 * or over-long extras and Base64 that fails to decode are dropped silently, so nothing reaches the
 * channel for them.
 */
package com.ralrovio.adcentral.diagnostic.mobile;

import diagnostic.model.SharedChannels;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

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
        // The 65536 limit counts chars of the encoded text and is checked before any decoding is
        // done.
        if (stringExtra == null || stringExtra.length() == 0 || stringExtra.length() > 65536) {
            payload = null;
        } else {
            try {
                Intrinsics.checkNotNullExpressionValue(decode = Base64.decode(stringExtra, 0), "decode(...)");
                // decodeToString reads the bytes as UTF-8 and replaces malformed sequences instead
                // of throwing, so only Base64.decode failures reach the catch.
                payload = StringsKt.decodeToString(decode);
            } catch (IllegalArgumentException unused) {
                payload = null;
            }
        }
        if (payload != null) {
            // Only a successfully decoded payload is handed to the coroutine; onReceive itself
            // never waits for it.
            // The payload is sent to SharedChannels.channel on the main thread (SuspendDispatch case 4).
            final String request = payload;
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> SharedChannels.channel.send(request, continuation));
        }
    }
}
