/*
 * Forwards each click on the playback button to the session presenter's togglePlayback; the
 * clicked view is ignored, so one instance can serve any button.
 */
package app.session.player.flow;

import android.view.View;

/**
 * Click listener for playback state button
 */
@SuppressWarnings({"JavaDoc", "KotlinInternalInJava"})
public final class PlaybackClickListener implements View.OnClickListener {

    final SessionPlayerFragment fragment;

    public PlaybackClickListener(SessionPlayerFragment sessionPlayerFragment) {
        this.fragment = sessionPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getSessionPresenter().togglePlayback();
    }
}
