package com.miretec.ils.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.Surface;

import b.g.a.b.o_2;
import b.g.a.b.r1.x;

import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.StreamVolumeManager;
import com.google.android.exoplayer2.WakeLockManager;
import com.google.android.exoplayer2.WifiLockManager;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;

import app.player.controller.ExoMediaController;
import app.media.track.MediaDescriptionAdapter;
import app.media.notification.MediaNotificationManager;

import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bound service that owns the media controller. It stays in the foreground while the player
 * notification is posted and stops itself when that notification is cancelled.
 */
public final class AudioPlayerService extends Service implements PlayerNotificationManager.NotificationListener {
    public final LocalBinder binder = new LocalBinder();
    public MediaDescriptionAdapter metadataAdapter;
    public ExoMediaController mediaController;
    public MediaNotificationManager playerNotificationManager;

    /**
     * Clients in the same process get the controller directly through this binder.
     */
    public final class LocalBinder extends Binder {
        public final ExoMediaController getMediaController() {
            ExoMediaController exoMediaController = AudioPlayerService.this.mediaController;
            if (exoMediaController != null) {
                return exoMediaController;
            }
            // Reached only if the controller is requested before onCreate has run. This path
            // always ends in a throw.
            Intrinsics.k("mediaController");
            throw null;
        }
    }

    @Override
    public void onNotificationCancelled(int i2, boolean z) {
        // Leave the foreground and drop the notification before stopping, so the service does not
        // linger as foreground.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onNotificationPosted(int i2, Notification notification, boolean z) {
        Intrinsics.e(notification, "notification");
        // Reusing the posted notification's id makes the player notification itself the foreground
        // notification.
        startForeground(i2, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.metadataAdapter = new MediaDescriptionAdapter(this);
        // Order matters here: the controller built below needs both the adapter and the
        // notification manager.
        this.playerNotificationManager = new MediaNotificationManager(this, metadataAdapter, this);
        UserPreferencesDataSource userPreferencesDataSource = new UserPreferencesDataSource(this);
        MediaDescriptionAdapter mediaDescriptionAdapter = this.metadataAdapter;
        if (mediaDescriptionAdapter != null) {
            MediaNotificationManager mediaNotificationManager = this.playerNotificationManager;
            if (mediaNotificationManager != null) {
                this.mediaController = new ExoMediaController(this, mediaDescriptionAdapter, mediaNotificationManager);
                ExoMediaController exoMediaController = this.mediaController;
                if (exoMediaController != null) {
                    // Start playback at the volume stored in preferences.
                    exoMediaController.setVolume(userPreferencesDataSource.getAudioVolume());
                } else {
                    Intrinsics.k("mediaController");
                    throw null;
                }
            } else {
                Intrinsics.k("playerNotificationManagerWrapper");
                throw null;
            }
        } else {
            Intrinsics.k("metadataAdapter");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExoMediaController exoMediaController = this.mediaController;
        if (exoMediaController != null) {
            // Release the player together with the resources it holds
            SimpleExoPlayer player = exoMediaController.player;
            player.K();
            if (Util.a_4 < 21) {
                AudioTrack audioTrack = player.r_2;
                if (audioTrack != null) {
                    audioTrack.release();
                    player.r_2 = null;
                }
            }
            player.l.a(false);
            StreamVolumeManager streamVolumeManager = player.n;
            StreamVolumeManager.VolumeChangeReceiver volumeReceiver = streamVolumeManager.e;
            if (volumeReceiver != null) {
                try {
                    // Unregistering throws if the receiver is no longer registered. The error is
                    // only logged, and the field is cleared either way.
                    streamVolumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    com.google.android.exoplayer2.util.Log.d("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                streamVolumeManager.e = null;
            }
            WakeLockManager wakeLockManager = player.o;
            wakeLockManager.d = false;
            wakeLockManager.a();
            WifiLockManager wifiLockManager = player.p;
            wifiLockManager.d = false;
            wifiLockManager.a();
            AudioFocusManager audioFocusManager = player.m;
            audioFocusManager.c = null;
            audioFocusManager.a();
            ExoPlayerImpl playerImpl = player.d;
            Objects.requireNonNull(playerImpl);
            StringBuilder builder = new StringBuilder().append("Release ")
                    .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [").append("ExoPlayerLib/2.13.3")
                    .append("] [").append(Util.e).append("] [");
            HashSet<String> registeredModules = ExoPlayerLibraryInfo.a;
            String registeredModulesString;
            // The module string is read under the ExoPlayerLibraryInfo class lock.
            synchronized (ExoPlayerLibraryInfo.class) {
                registeredModulesString = ExoPlayerLibraryInfo.b;
            }
            Log.i("ExoPlayerImpl", builder.append(registeredModulesString).append("]").toString());
            ExoPlayerImplInternal internalPlayer = playerImpl.g;
            boolean released;
            synchronized (internalPlayer) {
                // If release has already finished or the playback thread is no longer alive, there
                // is nothing to wait for.
                if (!internalPlayer.E && internalPlayer.n.isAlive()) {
                    internalPlayer.m.c(7);
                    long remainingMs = internalPlayer.A;
                    // Wait for the playback thread to finish releasing, up to the release timeout
                    synchronized (internalPlayer) {
                        // Deadline = clock + remaining. For example, 500 ms remaining at clock
                        // 10000 gives 10500, and each wake-up recomputes what is left, so early
                        // wake-ups do not extend the wait.
                        long deadlineMs = internalPlayer.v.c() + remainingMs;
                        boolean interrupted = false;
                        for (; !internalPlayer.E && remainingMs > 0L; remainingMs = deadlineMs - internalPlayer.v.c()) {
                            try {
                                internalPlayer.wait(remainingMs);
                            } catch (InterruptedException e) {
                                // An interrupt is recorded rather than rethrown, so waiting
                                // continues until release or timeout. The interrupt flag is
                                // restored afterwards.
                                interrupted = true;
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    released = internalPlayer.E;
                } else {
                    released = true;
                }
            }
            // If the wait timed out, listeners get event 11 before the set is cleared.
            if (!released) {
                ListenerSet listeners = playerImpl.h;
                listeners.b(11, o_2.a);
                listeners.a();
            }
            // After this point no listener receives further events.
            playerImpl.h.c();
            // A null token removes every pending callback and message on this handler.
            playerImpl.e.a.removeCallbacksAndMessages(null);
            AnalyticsCollector implAnalyticsCollector = playerImpl.m;
            if (implAnalyticsCollector != null) {
                playerImpl.o.b(implAnalyticsCollector);
            }
            PlaybackInfo idlePlaybackInfo = playerImpl.w.g(1);
            playerImpl.w = idlePlaybackInfo;
            PlaybackInfo loadingPlaybackInfo = idlePlaybackInfo.a(idlePlaybackInfo.c);
            playerImpl.w = loadingPlaybackInfo;
            loadingPlaybackInfo.q = loadingPlaybackInfo.s;
            playerImpl.w.r_2 = 0L;
            AnalyticsCollector analyticsCollector = player.k;
            AnalyticsListener.EventTime eventTime = analyticsCollector.W();
            analyticsCollector.k.put(1036, eventTime);
            ListenerSet analyticsListeners = analyticsCollector.l;
            x releasedEvent = new x(eventTime);
            // The release event is posted as a message, not dispatched inline.
            analyticsListeners.b.a.obtainMessage(1, 1036, 0, releasedEvent).sendToTarget();
            player.G();
            Surface surface = player.s;
            if (surface != null) {
                // The surface is released only when player.t is set. Otherwise only the reference
                // is dropped.
                if (player.t) {
                    surface.release();
                }
                player.s = null;
            }
            if (player.G) {
                Objects.requireNonNull(null);
                throw null;
            }
            player.D = Collections.emptyList();
            player.H = true;
            MediaNotificationManager mediaNotificationManager = this.playerNotificationManager;
            if (mediaNotificationManager != null) {
                // Detach the released player from the notification manager.
                mediaNotificationManager.setPlayer(null);
            } else {
                Intrinsics.k("playerNotificationManagerWrapper");
                throw null;
            }
        } else {
            Intrinsics.k("mediaController");
            throw null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int i2, int i3) {
        // Keeps running for a missing intent (a sticky restart delivers null) or any action code
        // other than 101. Code 101 stops the service and asks not to be restarted.
        if ((intent != null ? intent.getIntExtra("action.code", -1) : -1) != 101) {
            return Service.START_STICKY;
        }
        stopForeground(true);
        stopSelf();
        return Service.START_NOT_STICKY;
    }
}
