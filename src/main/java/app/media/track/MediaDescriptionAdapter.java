/*
 * Supplies the player notification with its content. The title comes from the mutable
 * currentTrack, the subtitle is always the app name, no large icon is given, and tapping the
 * notification opens the session player screen. Whatever assigns currentTrack decides the title
 * that the next notification refresh shows.
 */
package app.media.track;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import com.miretec.ils.R;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaDescriptionAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
  public final Context context;
  /**
   * Starts as null, and while it stays null getCurrentContentTitle returns null, so the
   * notification shows no title.
   */
  public TrackInfo currentTrack;

  @Override
  public CharSequence getCurrentContentTitle(Player player) {
    Intrinsics.checkNotNullParameter(player, "player");
    TrackInfo track = this.currentTrack;
    return track != null ? track.title : null;
  }

  @Override
  public CharSequence getCurrentContentText(Player player) {
    Intrinsics.checkNotNullParameter(player, "player");
    String appName = this.context.getString(R.string.app_name);
    Intrinsics.checkNotNullExpressionValue(appName, "context.getString(R.string.app_name)");
    return appName;
  }

  @Override
  public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
    Intrinsics.checkNotNullParameter(player, "player");
    Intrinsics.checkNotNullParameter(callback, "callback");
    // Returns null and never uses the callback, so the notification never gets artwork from this
    // adapter.
    return null;
  }

  @Override
  public PendingIntent createCurrentContentIntent(Player player) {
    Intrinsics.checkNotNullParameter(player, "player");
    Intent intent = new Intent(this.context, SessionPlayerActivity.class);
    // Every call uses the same request code and an intent with no extras, so each call describes
    // the same PendingIntent instead of a different one.
    return PendingIntent.getActivity(this.context, 112, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
  }

  public MediaDescriptionAdapter(Context context) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }
}
