/*
 * Sets up the media playback notification. The constructor registers a notification channel where
 * the platform supports channels, then builds and configures an ExoPlayer
 * PlayerNotificationManager on that channel. setPlayer later attaches or detaches the player whose
 * state the notification shows. The description adapter and listener go straight to the manager,
 * which calls them for the notification's content and events. setPlayer relies on the manager that
 * the constructor builds.
 */
package app.media.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.Util;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class MediaNotificationManager {
  public final PlayerNotificationManager notificationManager;

  public final void setPlayer(Player player) {
    PlayerNotificationManager manager = this.notificationManager;
    Objects.requireNonNull(manager);
    // Passing the current player again does nothing; null removes the notification.
    manager.setPlayer(player);
  }

  public MediaNotificationManager(Context context, PlayerNotificationManager.MediaDescriptionAdapter mediaDescriptionAdapter, PlayerNotificationManager.NotificationListener notificationListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(mediaDescriptionAdapter, "mediaDescriptionAdapter");
    Intrinsics.checkNotNullParameter(notificationListener, "notificationListener");
    // The channel and the PlayerNotificationManager below must share this channelId.
    String channelId = context.getString(R.string.channel_id);
    // Notification channels exist only from API 26, so older devices skip this block and post
    // without a channel.
    if (Util.SDK_INT >= 26) {
      // requireNonNull turns a missing notification service into an immediate exception instead of
      // a later null dereference.
      NotificationManager systemService = (NotificationManager)context.getSystemService("notification");
      Objects.requireNonNull(systemService);
      NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.content_channel_name), 2);
      channel.setDescription(context.getString(R.string.content_channel_description));
      systemService.createNotificationChannel(channel);
    }

    // The integer is the notification id the manager posts under, so another notification posted
    // with the same id would replace this one.
    PlayerNotificationManager manager = new PlayerNotificationManager(context, channelId, 131, mediaDescriptionAdapter, notificationListener);
    Intrinsics.checkNotNullExpressionValue(manager, "PlayerNotificationManage\u2026icationListener\n        )");
    this.notificationManager = manager;
    // Each setting invalidates the notification only when it actually changes
    manager.setColorized(true);
    manager.setVisibility(1);
    manager.setSmallIcon(R.drawable.exo_controls_play);
    manager.setBadgeIconType(1);
    manager.setUseChronometer(false);
    // No fast-forward or rewind increments.
    DefaultControlDispatcher controlDispatcher = new DefaultControlDispatcher(0L, 0L);
    manager.setControlDispatcher(controlDispatcher);
    // With next and previous turned off and both seek increments set to zero, the actions left are
    // play/pause and stop.
    manager.setUseNextAction(false);
    manager.setUsePreviousAction(false);
    manager.setUseStopAction(true);
  }
}
