package app.media.track;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import b.g.a.b.c2.f_2;
import b.g.a.b.c2.g_2;
import b.g.a.b.d1;

import com.miretec.ils.R;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;

import j.p.c.Intrinsics;

/**
 * Supplies notification text from currentTrack, which callers assign directly and may leave null.
 */
public final class MediaDescriptionAdapter implements f_2.c {
  public final Context context;
  public TrackInfo currentTrack;

  @Override
  public CharSequence c(d1 player) {
    Intrinsics.e(player, "player");
    TrackInfo track = this.currentTrack;
    return track != null ? track.title : null;
  }

  @Override
  public CharSequence e(d1 player) {
    Intrinsics.e(player, "player");
    String appName = this.context.getString(R.string.app_name);
    Intrinsics.d(appName, "context.getString(R.string.app_name)");
    return appName;
  }

  /**
   * No bitmap is supplied and callback is not invoked.
   */
  @Override
  public Bitmap a(d1 player, f_2.b_2 callback) {
    Intrinsics.e(player, "player");
    Intrinsics.e(callback, "callback");
    return null;
  }

  /**
   * Tapping the notification opens SessionPlayerActivity.
   */
  @Override
  public PendingIntent b(d1 player) {
    Intrinsics.e(player, "player");
    Intent intent = new Intent(this.context, SessionPlayerActivity.class);
    return PendingIntent.getActivity(this.context, 112, intent, 134217728);
  }

  @Override
  public CharSequence d(d1 player) {
    return g_2.a(this, player);
  }

  public MediaDescriptionAdapter(Context context) {
    super();
    Intrinsics.e(context, "context");
    this.context = context;
  }
}
