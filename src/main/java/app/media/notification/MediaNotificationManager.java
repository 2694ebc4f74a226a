package app.media.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import b.g.a.b.c2.f_2;
import b.g.a.b.c2.i_2;
import b.g.a.b.d1;
import b.g.a.b.e2.d0;
import b.g.a.b.h0;
import b.g.a.b.m1;

import com.miretec.ils.R;

import j.p.c.Intrinsics;

import java.util.Objects;

public final class MediaNotificationManager {
  public final f_2 notificationManager;

  /**
   * Must run on the main thread, and a non-null player must use the main looper.
   */
  public final void setPlayer(m1 player) {
    f_2 manager = this.notificationManager;
    Objects.requireNonNull(manager);
    i_2.e(Looper.myLooper() == Looper.getMainLooper());
    i_2.b(player == null || player.A() == Looper.getMainLooper());
    d1 currentPlayer = manager.r;
    // Passing the current player again does nothing.
    if (currentPlayer != player) {
      if (currentPlayer != null) {
        // The old player loses manager.i before any swap; when clearing, f(false) also runs.
        currentPlayer.C(manager.i);
        if (player == null) {
          manager.f(false);
        }
      }
      manager.r = player;
      // The new player gets the same listener, then c() runs.
      if (player != null) {
        player.t(manager.i);
        manager.c();
      }
    }
  }

  public MediaNotificationManager(Context context, f_2.c mediaDescriptionAdapter, f_2.e notificationListener) {
    Intrinsics.e(context, "context");
    Intrinsics.e(mediaDescriptionAdapter, "mediaDescriptionAdapter");
    Intrinsics.e(notificationListener, "notificationListener");
    // The channel and f_2 below must share this channelId.
    String channelId = context.getString(R.string.channel_id);
    if (d0.a_4 >= 26) {
      NotificationManager systemService = (NotificationManager)context.getSystemService("notification");
      Objects.requireNonNull(systemService);
      NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.content_channel_name), 2);
      channel.setDescription(context.getString(R.string.content_channel_description));
      systemService.createNotificationChannel(channel);
    }

    f_2 manager = new f_2(context, channelId, 131, mediaDescriptionAdapter, notificationListener);
    Intrinsics.d(manager, "PlayerNotificationManage\u2026icationListener\n        )");
    this.notificationManager = manager;
    // Each setting invalidates the notification only when it actually changes
    if (!manager.A) {
      manager.A = true;
      manager.b();
    }
    if (manager.C != 1) {
      manager.C = 1;
      manager.b();
    }
    if (manager.B != R.drawable.exo_controls_play) {
      manager.B = R.drawable.exo_controls_play;
      manager.b();
    }
    if (manager.z != 1) {
      manager.z = 1;
      manager.b();
    }
    if (manager.E) {
      manager.E = false;
      manager.b();
    }
    // A fresh h0 never equals the stored reference, so this branch always calls b().
    h0 controlDispatcher = new h0(0L, 0L);
    if (manager.s != controlDispatcher) {
      manager.s = controlDispatcher;
      manager.b();
    }
    if (manager.x) {
      manager.x = false;
      manager.b();
    }
    if (manager.w) {
      manager.w = false;
      manager.b();
    }
    if (!manager.y) {
      manager.y = true;
      manager.b();
    }
  }
}
