/*
 * Activity that binds to AudioPlayerService and relays its connection events to registered
 * PlayerListener objects. onCreate binds once. Later calls to connectService either bind again if
 * the activity is not bound, or replay onBound to all listeners with the cached binder. The
 * binding is released in onDestroy before the superclass tears down.
 */
package app.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import app.screen.FragmentHostActivity;

import com.miretec.ils.services.AudioPlayerService;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class MediaPlayerActivity extends FragmentHostActivity {
    /**
     * Insertion-ordered, so listeners are notified in the order they registered; adding the same
     * listener twice has no effect.
     */
    public final Set<PlayerListener> listeners = new LinkedHashSet<>();
    public final MediaServiceConnection serviceConnection = new MediaServiceConnection();

    @Override
    public void onDestroy() {
        if(serviceConnection.bound){
            unbindService(serviceConnection);
            serviceConnection.bound = false;
        }
        super.onDestroy();
    }

    public final void connectService() {
        // While bound but before onServiceConnected has delivered a binder, nothing is sent;
        // listeners then get onBound when the connection arrives.
        if (serviceConnection.bound) {
            AudioPlayerService.LocalBinder binder = serviceConnection.binder;
            if(binder != null)
                for(PlayerListener listener : listeners)
                    listener.onBound(binder);
        } else {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            Intent intent = new Intent(applicationContext, AudioPlayerService.class);
            intent.putExtra("action.code", -1);
            // bindService returns false when binding fails, which leaves bound false so that a
            // later call tries again.
            serviceConnection.bound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectService();
    }

    public interface PlayerListener {
        void onBound(AudioPlayerService.LocalBinder binder);
        void onDisconnected();
    }

    private final class MediaServiceConnection implements ServiceConnection {
        public AudioPlayerService.LocalBinder binder;
        public boolean bound = false;

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Intrinsics.checkNotNullParameter(className, "className");
            Intrinsics.checkNotNullParameter(service, "service");
            // Cached so that connectService can replay it to listeners that register later.
            this.binder = (AudioPlayerService.LocalBinder) service;
            for(PlayerListener listener : listeners) {
                Intrinsics.checkNotNull(binder);
                listener.onBound(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Intrinsics.checkNotNullParameter(className, "arg0");
            // Only notifies the listeners; binder and bound keep their values.
            for(PlayerListener listener : listeners)
                listener.onDisconnected();
        }
    }
}
