/*
 * Declares the calls a presenter makes on the speed-test screen: volume, playback, progress,
 * session state, bounds, navigation and error display, on top of those inherited from BaseView.
 */
package app.session.view;

import app.base.mvp.BaseView;
import app.player.state.PlaybackState;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Under this one-execution strategy, each call stays queued only until it is delivered once to an
 * attached view, and is then dropped.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface SpeedTestView extends BaseView {
    void notifyMaxVolumeChanged(int maxVolume);

    void showStopTestButton();

    void notifySessionStopped();

    void navigateToClientProducts();

    void notifySessionStateChanged(boolean isActive);

    void navigateToProviderProducts();

    void showNoTrackFound(String message);

    void setupBounds(int bandwidthKBPS);

    void showLearnMoreView();

    void notifyPlaybackStateChanged(PlaybackState playbackState);

    void notifySessionProgressChanged(int progress);

    void notifyCurrentVolumeChanged(int currentVolume);
}
