/*
 * Relays changes made on the session player's range bar to that screen's presenter.
 */
package app.session.player.flow;

import com.miretec.ils.android.view.range.v3.RangeBar;

/**
 * Progress listener for range bar.
 */
@SuppressWarnings({"JavaDoc", "KotlinInternalInJava"})
public final class RangeBarListener implements RangeBar.OnProgressChangedListener {

    final SessionPlayerFragment fragment;

    public RangeBarListener(SessionPlayerFragment sessionPlayerFragment) {
        this.fragment = sessionPlayerFragment;
    }

    @Override
    public void onStartChanged(int start) {

        // Moving the start sets the seek offset and the timer to the same value, then pulls the
        // progress thumb there. A start of 30 puts all three at 30, so playback and display
        // restart from the new start together.
        fragment.getSessionPresenter().setSeekOffset(start);
        fragment.getSessionPresenter().setTimerSeconds(start);

        SessionPlayerFragment sessionPlayerFragment = fragment;
        RangeBar rangeBar = sessionPlayerFragment.sessionRangeBar;

        rangeBar.moveProgressThumb(start);
    }

    @Override
    public void onEndChanged(int end) {

        fragment.getSessionPresenter().setPosition(end);
    }

    @Override
    public void onProgressChanged(int progress) {

        // Any progress change marks playback as started before the timer is updated.
        fragment.getSessionPresenter().isPlaybackStarted = true;
        fragment.getSessionPresenter().setTimerSeconds(progress);
    }
}
