/*
 * Bound service that owns the ExoPlayer-based media controller; clients bind and reach the
 * controller through LocalBinder. onCreate builds the description adapter, then the notification
 * manager (with this service as listener), then the controller from both, and finally applies the
 * saved volume. Foreground state follows the notification callbacks: a posted notification starts
 * the foreground, and a cancelled one stops the foreground and the service. onStartCommand with
 * action code 101 stops the service. onDestroy releases the player and detaches it from the
 * notification manager.
 */
package com.miretec.ils.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import app.player.controller.ExoMediaController;
import app.media.track.MediaDescriptionAdapter;
import app.media.notification.MediaNotificationManager;

import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayerService extends Service implements PlayerNotificationManager.NotificationListener {
    /**
     * One binder instance is returned for every bind.
     */
    public final LocalBinder binder = new LocalBinder();
    public MediaDescriptionAdapter metadataAdapter;
    public ExoMediaController mediaController;
    public MediaNotificationManager playerNotificationManager;

    public final class LocalBinder extends Binder {
        /**
         * Throws if called before onCreate has built the controller.
         */
        public final ExoMediaController getMediaController() {
            ExoMediaController exoMediaController = AudioPlayerService.this.mediaController;
            if (exoMediaController != null) {
                return exoMediaController;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mediaController");
            throw null;
        }
    }

    @Override
    public void onNotificationCancelled(int i2, boolean z) {
        // Dismissing the notification ends playback service entirely, not only its foreground
        // state.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onNotificationPosted(int i2, Notification notification, boolean z) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        // Uses the notification's own id, so the foreground notification is the player
        // notification itself.
        startForeground(i2, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The order matters: the notification manager needs the adapter, and the controller needs
        // both.
        this.metadataAdapter = new MediaDescriptionAdapter(this);
        this.playerNotificationManager = new MediaNotificationManager(this, metadataAdapter, this);
        UserPreferencesDataSource userPreferencesDataSource = new UserPreferencesDataSource(this);
        MediaDescriptionAdapter mediaDescriptionAdapter = this.metadataAdapter;
        if (mediaDescriptionAdapter != null) {
            MediaNotificationManager mediaNotificationManager = this.playerNotificationManager;
            if (mediaNotificationManager != null) {
                this.mediaController = new ExoMediaController(this, mediaDescriptionAdapter, mediaNotificationManager);
                ExoMediaController exoMediaController = this.mediaController;
                if (exoMediaController != null) {
                    // Restores the volume the user saved in preferences.
                    exoMediaController.setVolume(userPreferencesDataSource.getAudioVolume());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaController");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerNotificationManagerWrapper");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("metadataAdapter");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExoMediaController exoMediaController = this.mediaController;
        if (exoMediaController != null) {
            // Release the player together with the resources it holds
            exoMediaController.getPlayer().release();
            MediaNotificationManager mediaNotificationManager = this.playerNotificationManager;
            if (mediaNotificationManager != null) {
                // Clears the notification manager's reference to the player that was just
                // released.
                mediaNotificationManager.setPlayer(null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerNotificationManagerWrapper");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mediaController");
            throw null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int i2, int i3) {
        // A null intent or a missing extra becomes -1. Only an explicit 101 stops the service;
        // anything else returns START_STICKY, so the system recreates the service after killing
        // it.
        if ((intent != null ? intent.getIntExtra("action.code", -1) : -1) != 101) {
            return Service.START_STICKY;
        }
        stopForeground(true);
        stopSelf();
        // START_NOT_STICKY stops the system from recreating a service that stopped on purpose.
        return Service.START_NOT_STICKY;
    }
}
