/*
 * Declares the calls a session presenter makes on its screen: time and progress values as ints,
 * playback state, session lifecycle flags, dialogs, navigation and closing. The StateStrategyType
 * annotation on the interface gives each of these methods Moxy's one-execution strategy. Under
 * that strategy, a call made while no view is attached is queued and replayed once when a view
 * attaches, then removed, so a later re-attach does not receive it again. SessionViewState is the
 * class that records and forwards these calls, including the ones inherited from BaseView.
 */
package app.session.view;

import app.base.mvp.BaseView;
import app.playback.session.ProductEventVM;
import app.player.state.PlaybackState;
import user.profile.User;

import com.miretec.ils.data.repository.session.ProductEventSessionEntity;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface SessionView extends BaseView {
    void notifyListeningTimeChanged(int listeningTime);

    void setupEvent(ProductEventVM event);

    void notifyRemainingTimeChanged(int remainingTime);

    void showPausedTime(int minutes, int seconds);

    void notifyCountDownFinished();

    void notifyLocalSavedSession(ProductEventSessionEntity session);

    void notifySessionLengthChanged(int sessionLength);

    void setupBounds(int left, int top, int right, int bottom, int lineWidth);

    void setupUser(User user);

    void showLimitedView();

    void notifyElapsedTimeChanged(int elapsedTime);

    void hideCountDownViews();

    void navigateToClientProducts();

    void notifySessionStateChanged(boolean active);

    void showEndSessionDialog();

    void showLimitPreviewDialog();

    void navigateToProviderProducts();

    void notifySessionEnded(boolean ended);

    void showNoTrackFoundError(String trackName);

    void hideAllThumbs();

    void notifyPlaybackStateChanged(PlaybackState playbackState);

    void notifySessionProgressChanged(int progress);

    void hidePauseTime();

    void setupPreview();

    void notifyCountDownChanged(int countDown);

    void closeScreen();
}
