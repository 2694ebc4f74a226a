/*
 * Base for player fragments hosted by MediaPlayerActivity: it joins the host's listener set to
 * receive service bind events and forwards music-stream volume changes to onVolumeChanged.
 * onAttach captures the host and creates the receiver, a subclass then calls
 * registerVolumeReceiver to subscribe, and onDestroyView undoes both steps. In a host that is not
 * a MediaPlayerActivity, playerActivity is null, so registering and cleanup do nothing.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;

import app.ui.base.BaseScreenFragment;

import com.miretec.ils.services.AudioPlayerService;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseMediaPlayerFragment extends BaseScreenFragment implements
        MediaPlayerActivity.PlayerListener {
    /**
     * Set in onAttach and cleared in onDetach.
     */
    public MediaPlayerActivity playerActivity;
    public VolumeChangeReceiver volumeReceiver;

    public abstract void onVolumeChanged(int volume);

    @Override
    public void onDestroyView() {
        // Errors here, such as unregistering a receiver that was never registered, are logged and
        // swallowed so that super.onDestroyView still runs.
        try {
            if (playerActivity != null) {
                Intrinsics.checkNotNullParameter(this, "listener");
                playerActivity.listeners.remove(this);
                if (volumeReceiver == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aVCR");
                    throw null;
                }
                playerActivity.unregisterReceiver(volumeReceiver);
            }
        } catch(Exception e) {timber.log.Timber.e(e);}
        super.onDestroyView();
    }

    /**
     * Needs onAttach to have run first. connectService either binds the audio service or, if it is
     * already bound, calls onBound on every listener at once, this fragment included, which is why
     * the listener is added before it.
     */
    public final void registerVolumeReceiver() {
        try {
            if (playerActivity != null) {
                Intrinsics.checkNotNullParameter(this, "listener");
                playerActivity.listeners.add(this);
                playerActivity.connectService();
                if (volumeReceiver == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aVCR");
                    throw null;
                }
                playerActivity.registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            }
        } catch(Exception e) {timber.log.Timber.e(e);}
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Any other host leaves this null, which turns registration and cleanup into no-ops.
        playerActivity = context instanceof MediaPlayerActivity ? (MediaPlayerActivity) context : null;
        volumeReceiver = new VolumeChangeReceiver(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playerActivity = null;
    }

    public static final class VolumeChangeReceiver extends BroadcastReceiver {
        public final BaseMediaPlayerFragment owner;

        public VolumeChangeReceiver(BaseMediaPlayerFragment baseMediaPlayerFragment) {
            Intrinsics.checkNotNullParameter(baseMediaPlayerFragment, "baseMediaPlayerFragment");
            owner = baseMediaPlayerFragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only music-stream changes pass this check: a ringer change (STREAM_RING, 2) is
            // ignored, while STREAM_MUSIC (3) goes through.
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.media.VOLUME_CHANGED_ACTION")
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 0) == AudioManager.STREAM_MUSIC) {
                Bundle extras = intent.getExtras();
                // Falls back to 0 when the broadcast carries no extras.
                int volume = extras != null ? extras.getInt("android.media.EXTRA_VOLUME_STREAM_VALUE") : 0;
                owner.onVolumeChanged(volume);
            }
        }
    }

    /**
     * No-op defaults; subclasses override onBound and onDisconnected to use the service.
     */
    @Override
    public void onDisconnected() {}

    @Override
    public void onBound(AudioPlayerService.LocalBinder binder) {
        Intrinsics.checkNotNullParameter(binder, "binder");
    }
}
