/*
 * Drives the volume test screen: it wires views to the presenter, applies presenter callbacks to
 * those views, and, once the audio service binds, builds coroutine flows that feed playback state,
 * progress and the test track into the presenter. onCreate must run first, because it installs the
 * presenter provider that the Moxy delegate uses through PresenterProvider. onViewCreated looks up
 * the views that the notify methods later write to. onBound cancels the earlier state and progress
 * jobs before relaunching them in the presenter's scope, so a second bind does not leave duplicate
 * collectors.
 */
package app.session.player.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.android.view.range.v3.RangeBar;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.base.web.BaseWebViewActivity;
import com.miretec.ils.presentation.main.implementation.ClientMainActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import com.miretec.ils.services.AudioPlayerService;

import com.afollestad.materialdialogs.MaterialDialog;
import app.di.DaggerAppComponent;
import app.media.progress.MediaProgress;
import app.context.RetrieveTrackCoroutineKt;
import app.player.BaseMediaPlayerFragment;
import app.player.state.PlaybackState;
import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventVM;
import app.session.view.SpeedTestView;
import app.util.hex.CommonUtils;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import moxy.ktx.MoxyKtxDelegate;

/**
 * Volume test screen.
 */
public final class VolumeTestFragment extends BaseMediaPlayerFragment implements SpeedTestView {

    /**
     * Delegated property descriptors, used to read the presenter from {@link #presenterDelegate}.
     */
    public static final KProperty<?>[] DELEGATED_PROPERTIES = {
            Reflection.property1(new PropertyReference1Impl(
                    VolumeTestFragment.class,
                    "presenter",
                    "getPresenter()Lcom/miretec/ils/presentation/session/player/implementation/VolumeTestPresenter;",
                    0))
    };

    public static final Companion Companion = new Companion();

    /**
     * Text view, that displays playback status
     */
    private TextView sessionPlaybackStateTextView;

    /**
     * Button, that triggers playback
     */
    private ViewGroup sessionPlaybackButton;

    /**
     * Learn more button
     */
    private TextView learnMoreButton;

    /**
     * Image view, that displays playback status icon
     */
    private ImageView sessionPlaybackStateImageView;

    /**
     * Button, that stops the test session
     */
    private TextView sessionPlaybackStopButton;

    /**
     * Seek bar, that sets the device volume
     */
    private SeekBar volumeSeekBar;

    /**
     * Volume seek bar change listener.
     */
    @NonNull
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekListener(this);

    /**
     * Text view, that displays current volume value
     */
    private TextView volumeValueTextView;

    /**
     * Flag indicating the test is playing
     */
    private boolean isPlaying;

    /**
     * Playback range view
     */
    private RangeBar sessionRangeBar;

    /**
     * Presenter provider, taken from the application component in {@link #onCreate(Bundle)}.
     */
    Provider<VolumeTestPresenter> volumeTestPresenter;

    /**
     * Moxy delegate holding the presenter.
     */
    private final MoxyKtxDelegate<VolumeTestPresenter> presenterDelegate = new MoxyKtxDelegate<>(
            getMvpDelegate(),
            VolumeTestPresenter.class.getName() + ".presenter",
            new PresenterProvider(this)
    );

    public VolumeTestFragment() {
    }

    /**
     * The form the hosts call ({@code new VolumeTestFragment(null)}); the argument is unused.
     */
    public VolumeTestFragment(Object unused) {
        this();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Assigned before super.onCreate and before getPresenter, because PresenterProvider.invoke
        // reads this field when the delegate first builds the presenter; left null, provider.get()
        // would throw a NullPointerException.
        volumeTestPresenter =
                ((DaggerAppComponent) MiretecApp.getApplicationComponent()).volumeTestPresenterProvider;

        super.onCreate(savedInstanceState);

        // Without this flag the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        final VolumeTestPresenter presenter = getPresenter();
        final Bundle arguments = getArguments();
        // The event is read under the key "product.event". With no arguments the state becomes
        // null, which onBound later treats like missing metadata and shows the no-track dialog.
        presenter.volumeTestState = arguments != null
                ? (ProductEventVM) arguments.getParcelable("product.event")
                : null;

        registerVolumeReceiver();
    }

    @Override
    public void notifyMaxVolumeChanged(final int maxVolume) {
        // Like the other view callbacks, this uses views found in onViewCreated, so it must not be
        // called before the view exists.
        volumeSeekBar.setMax(maxVolume);
    }

    @Override
    public void notifyCurrentVolumeChanged(final int volume) {
        // A programmatic setProgress reports isFromUser as false, so VolumeSeekListener does not
        // push this value back to setDeviceVolume, which avoids a loop.
        volumeSeekBar.setProgress(volume);
        volumeValueTextView.setText(
                getString(R.string.placeholder_volume_setting, volume)
        );
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sessionRangeBar = view.findViewById(R.id.layout_playback_range);
        sessionRangeBar.setEnableDragLogic(false);

        sessionPlaybackButton = view.findViewById(R.id.button_session_state);
        // All three buttons use the same 700 ms window with CommonUtils.setDebouncedClickListener.
        CommonUtils.setDebouncedClickListener(
                sessionPlaybackButton,
                700L,
                view1 -> getPresenter().onPlaybackClicked()
        );

        sessionPlaybackStopButton = view.findViewById(R.id.button_stop_session);
        CommonUtils.setDebouncedClickListener(
                sessionPlaybackStopButton,
                700L,
                view1 -> getPresenter().stopSession());

        sessionPlaybackStateTextView = view.findViewById(R.id.text_playback_state);
        sessionPlaybackStateImageView = view.findViewById(R.id.image_playback_state);
        // The initial state shows the start title with the icon hidden. The icon is preset to
        // pause so that notifySessionStateChanged only has to show it.
        sessionPlaybackStateTextView.setText(getString(R.string.title_start_volume_test));
        sessionPlaybackStateImageView.setVisibility(View.GONE);
        sessionPlaybackStateImageView.setImageResource(R.drawable.ic_pause);

        volumeSeekBar = view.findViewById(R.id.seek_bar_volume);
        // Attached only after the lookup, so the field is non-null whenever the listener fires.
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        volumeValueTextView = view.findViewById(R.id.text_current_volume_value);

        learnMoreButton = view.findViewById(R.id.button_learn_more);
        learnMoreButton.setText(CommonUtils.underline(getString(R.string.title_learn_more)));

        CommonUtils.setDebouncedClickListener(
                learnMoreButton,
                700L,
                v -> getPresenter().getViewState().showLearnMoreView()
        );

        setTitle2(getString(R.string.title_volume_test));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_volume_setting;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // Only a SessionPlayerActivity host gets the done menu; any other host falls back to the
        // base menu.
        if (getActivity() instanceof SessionPlayerActivity) {

            inflater.inflate(R.menu.menu_volume_test_done, menu);

        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Returns false for every item except action_skip, so other handlers can still process
        // them.
        if (item.getItemId() != R.id.action_skip) {
            return false;
        }

        // With any other host nothing is shown, but the mute below still applies.
        final SessionPlayerActivity activity = getActivity() instanceof SessionPlayerActivity
                ? (SessionPlayerActivity) getActivity()
                : null;

        if (activity != null) {
            activity.showPlayerFragment();
        }

        // Skipping mutes the presenter. onBound checks this flag and, once it is set, attaches no
        // flows on a later bind.
        getPresenter().setMuted(true);
        return true;
    }

    @Override
    public void notifyPlaybackStateChanged(@NonNull final PlaybackState playbackState) {
        sessionRangeBar.setPlaybackState(playbackState);
    }

    @Override
    public void setupBounds(final int trackDuration) {
        // Resets the bar to run from 0 to the given length with start and progress at 0. For
        // example, 185 gives a bar from 0 to 185 with both thumbs at 0.
        sessionRangeBar.setMin(0);
        sessionRangeBar.setMax(trackDuration);

        sessionRangeBar.setStart(0);
        sessionRangeBar.setProgress(0);

        // Requests a remeasure and a redraw so the new bounds are shown at once.
        sessionRangeBar.requestLayout();
        sessionRangeBar.invalidate();
    }

    @Override
    public void notifySessionProgressChanged(final int progress) {
        sessionRangeBar.moveProgressThumb(progress);
    }

    @Override
    public void notifySessionStateChanged(final boolean isPaused) {
        // A paused session shows the continue title with the icon hidden; a running one shows the
        // pause title and a visible pause icon.
        isPlaying = !isPaused;
        final int titleStringId = isPaused
                ? R.string.title_continue_volume_test
                : R.string.title_pause_volume_test;

        sessionPlaybackStateTextView.setText(getString(titleStringId));
        // Set back to pause each time because notifySessionStopped swaps in the refresh icon.
        sessionPlaybackStateImageView.setImageResource(R.drawable.ic_pause);
        sessionPlaybackStateImageView.setVisibility(isPaused ? View.GONE : View.VISIBLE);
    }

    @Override
    public void notifySessionStopped() {
        // After a stop the restart title and the refresh icon stay visible until the next state
        // change.
        isPlaying = false;

        sessionPlaybackStateTextView.setText(getString(R.string.title_restart_volume_test));
        sessionPlaybackStateImageView.setImageResource(R.drawable.ic_refresh);
        sessionPlaybackStateImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoTrackFound(final String title) {
        // The dialog cannot be dismissed by back or an outside tap, so OK is its only exit; the
        // title argument is not used.
        final MaterialDialog noTrackDialog = new MaterialDialog(requireActivity(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        noTrackDialog.title(R.string.title_attention, null);
        noTrackDialog.message(null, getString(R.string.error_message_test_track_not_found), null);
        noTrackDialog.cancelable(false);
        noTrackDialog.cancelOnTouchOutside(false);
        noTrackDialog.positiveButton(
                        R.string.title_ok, null,
                        dialog -> {
                            final VolumeTestPresenter presenter = getPresenter();
                            // OK runs deleteCurrentProductAndLeave through the presenter's
                            // executeWithProgress, then closes the dialog.
                            BaseProgressableViewPresenter.executeWithProgress(
                                    presenter,
                                    false,
                                    continuation -> VolumeTestDeleteCoroutineKt.deleteCurrentProductAndLeave(presenter, continuation),
                                    1,
                                    null
                            );
                            dialog.cancel();
                            return Unit.INSTANCE;
                        }

                );
        noTrackDialog.show();
    }

    @Override
    public void onVolumeChanged(final int newVolume) {
        // Routed through notifyCurrentVolumeChanged so that both the seek bar and the label follow
        // volume changes from outside this screen.
        notifyCurrentVolumeChanged(newVolume);
    }

    @Override
    public void showLearnMoreView() {
        final String urlFaq = getString(R.string.web_link_volume_test_lear_more);
        final Activity activity = getActivity();
        // getActivity is null while the fragment is detached, and then no page is opened.
        if (null != activity) {
            activity.startActivity(BaseWebViewActivity.createIntent(activity, urlFaq));
        }
    }

    @Override
    public void showStopTestButton() {
        sessionPlaybackStopButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToProviderProducts() {
        // Builds the provider main screen intent from the host activity.
        final Intent intent = ProviderMainActivity.Companion.createIntent(requireActivity());

        // Bring an existing main activity to the top, closing the ones above it
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Start it in a new task if needed
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBound(@NonNull final AudioPlayerService.LocalBinder binder) {
        final VolumeTestPresenter presenter = getPresenter();
        // The controller is stored before the mute check, so even a muted presenter holds the
        // current player.
        presenter.player = binder.getMediaController();
        // When muted, nothing is subscribed and no track is loaded.
        if (!presenter.muted) {
            // Re-subscribe to the playback state of the bound player
            final Job playbackStateJob = presenter.trackJob;
            if (playbackStateJob != null) {
                // Cancelling the old job first keeps a single state collector across repeated
                // binds.
                playbackStateJob.cancel((java.util.concurrent.CancellationException) null);
            }
            final Flow<PlaybackState> playbackStates = binder.getMediaController().subscribeToMediaState();
            // Each state that passes VolumeStateFilterFlow goes in order through
            // VolumeTestPlayerSubscriber, VolumeTestStateCollector and VolumeTestStateRenderer.
            final Flow renderedStates = FlowKt.onEach(
                    new VolumeStateFilterFlow(playbackStates, presenter),
                    new VolumeTestPlayerSubscriber(presenter, null)
            );
            final Flow progressStates = FlowKt.onEach(
                    renderedStates,
                    new VolumeTestStateCollector(presenter, null)
            );
            // The job is kept in trackJob so that the next onBound can cancel it.
            presenter.trackJob = FlowKt.launchIn(
                    FlowKt.onEach(progressStates, new VolumeTestStateRenderer(presenter, null)),
                    presenter
            );

            // Re-subscribe to the media progress of the bound player
            final Job progressJob = presenter.volumeJob;
            if (progressJob != null) {
                // The same cancel-then-relaunch step for progress, kept in volumeJob.
                progressJob.cancel((java.util.concurrent.CancellationException) null);
            }
            final Flow<MediaProgress> progress = binder.getMediaController().subscribeToActiveProgress();
            presenter.volumeJob = FlowKt.launchIn(
                    FlowKt.onEach(new VolumeTrackFilterFlow(progress, presenter), new VolumeTestPositionRenderer(presenter, null)),
                    presenter
            );

            final ProductEventVM productEvent = presenter.volumeTestState;
            final ProductEventMetaData metaData = productEvent != null ? productEvent.metadata : null;
            // A null event and an event without metadata both end here, with the no-track dialog.
            if (metaData == null) {
                presenter.getViewState().showNoTrackFound(null);
            } else {
                // Load the test track and prepare it for playback
                final Flow trackFlow = FlowKt.flowOn(
                        FlowKt.flow((collector, continuation) -> RetrieveTrackCoroutineKt.retrieveTrack(collector, presenter.trackLocalSource, metaData, true, continuation)),
                        Dispatchers.getIO()
                );
                // Order matters. TrackMappingFlow converts the track, PrepareTrackCollector
                // records its id, and DurationCollector sets the bar bounds before the
                // track-loaded and volume-update stages run.
                final Flow preparedTrack = FlowKt.onEach(
                        new TrackMappingFlow(trackFlow),
                        new PrepareTrackCollector(presenter, null)
                );
                final Flow boundedTrack = FlowKt.onEach(
                        preparedTrack,
                        new DurationCollector(presenter, null)
                );
                final Flow startedTrack = FlowKt.onEach(
                        boundedTrack,
                        new VolumeTestTrackLoaded(presenter, null)
                );
                final Flow notifiedTrack = FlowKt.onEach(
                        startedTrack,
                        new VolumeTestVolumeUpdate(presenter, null)
                );
                // Errors from the chain go first to VolumeTestNoTrackError. The outer catch hands
                // whatever passes or escapes that handler to VolumeTestErrorLogger.
                final Flow handledTrack = FlowCatch.catchErrors(
                        notifiedTrack,
                        new VolumeTestNoTrackError(presenter, null)
                );
                FlowKt.launchIn(FlowCatch.catchErrors(handledTrack, new VolumeTestErrorLogger(null)), presenter);
            }
        }
    }

    @Override
    public void navigateToClientProducts() {
        // Uses the same three flags as navigateToProviderProducts but opens the client main
        // screen, started through the host activity.
        final Activity activity = requireActivity();
        final Intent intent = ClientMainActivity.Companion.createIntent(requireActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    @Override
    public void onRetry() {
        // Retrying is left entirely to the presenter.
        getPresenter().retryExecution();
    }

    // region STATE

    public final VolumeTestPresenter getPresenter() {
        // The first call builds the presenter through PresenterProvider, so it needs
        // volumeTestPresenter to have been set in onCreate; later calls return the presenter held
        // by the Moxy delegate.
        return presenterDelegate.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    // endregion STATE

    public static final class Companion {
        private Companion() {
        }
    }
}
