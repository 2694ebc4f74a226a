/*
 * Forwards every connectivity broadcast to a listener as a single online flag. It re-checks the
 * current state with CommonUtils.isOnline instead of reading the intent.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.hex.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Broadcast-based connectivity receiver.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    public final ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onConnectivityStateChanged");
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean online = false;
        // A null context reports offline. The listener is called on every broadcast, even when the
        // state has not changed.
        if (context != null && CommonUtils.isOnline(context)) {
            online = true;
        }
        this.listener.onConnectivityChanged(online);
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean online);
    }
}
