/*
 * Acts as the Moxy view for SessionPlayerPresenter during a timed listening session. onCreate
 * injects the presenter provider and copies the Bundle arguments (user, product, seek offset,
 * session limits) into the presenter. onViewCreated binds every view and attaches the toggle,
 * range bar and end-session listeners. Any presenter callback that touches a view must come after
 * that. onBound takes the audio service binder and wires three coroutine flow pipelines into the
 * presenter: playback state, playback progress and track loading. The presenter drives the screen
 * back through the SessionView callbacks, and the dialogs send button presses back into the
 * presenter.
 */
package app.session.player.flow;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;

import app.media.progress.MediaProgress;
import app.player.state.PlaybackController;
import app.player.state.PlaybackState;
import app.context.RetrieveTrackCoroutineKt;
import app.context.ApplicationProvider;
import app.di.DaggerAppComponent;
import app.player.BaseMediaPlayerFragment;
import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventSessionVM;
import app.playback.session.ProductEventVM;
import app.session.view.SessionView;
import user.profile.User;
import app.util.DateUtils;
import app.mapping.DomainMappers;
import app.util.ui.ActionListener;

import com.afollestad.materialdialogs.MaterialDialog;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.android.view.range.v3.RangeBar;
import com.miretec.ils.data.manager.media.MemoryException;
import com.miretec.ils.data.repository.session.ProductEventSessionEntity;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.main.implementation.ClientMainActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;
import com.miretec.ils.presentation.session.player.base.implementation.SessionPlayerActivity;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import com.miretec.ils.services.AudioPlayerService;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class SessionPlayerFragment extends BaseMediaPlayerFragment implements SessionView, ActionListener {
    /**
     * Holds one KProperty for "presenter". Index 0 is passed to presenterDelegate.getValue so the
     * Moxy delegate can resolve the property it backs.
     */
    public static final KProperty[] delegatedProperties;

    public static final Companion Companion = new Companion(null);

    /**
     * Set once in the constructor and returned unchanged by getLayoutResId.
     */
    public final int layoutResId;

    /**
     * These view fields stay null until onViewCreated assigns them. Some callbacks check them and
     * throw UninitializedPropertyAccessException naming the field; others dereference them
     * directly and fail with NullPointerException.
     */
    public TextView sessionPlaybackStateTextView;
    public Group sessionDurationBoundsGroup;
    public Group sessionPausedConstrainedGroup;
    public Group sessionEndedConstrainedGroup;
    public ToggleButton sessionPlaybackStateToggleButton;
    public ImageButton endSessionImageButton;
    public TextView endSessionTextView;
    /**
     * Assigned from the Dagger component in onCreate. PresenterFactory reads it, so nothing may
     * resolve the presenter before that assignment.
     */
    public Provider<SessionPlayerPresenter> sessionPlayerPresenterProvider;
    public TextView productNameTextView;
    public TextView productDurationTextView;
    public TextView timerText;
    public TextView sessionDurationTextView;
    public TextView sessionElapsedTimeTextView;
    public TextView sessionRemainingTimeTextView;
    public RangeBar sessionRangeBar;
    public TextView limitedPreviewTextView;
    public TextView sessionTotalTimeTextView;
    public TextView sessionListenedTimeTextView;
    public TextView sessionPausesQuantityTextView;
    public TextView sessionPauseDurationTextView;

    /**
     * Moxy delegate keyed by the presenter class name plus ".presenter". It obtains the presenter
     * through PresenterFactory when the presenter is first needed.
     */
    public final MoxyKtxDelegate presenterDelegate;

    /**
     * A checked toggle means playing. The label is set first, then checking resumes with the
     * timer. Unchecking stops the presenter's timer when a timer job exists, and otherwise pauses
     * the controller directly.
     */
    public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // The label takes a paused flag, so it is the inverse of isChecked. For example,
            // checked gives false, which shows the pause title.
            updatePlaybackStateText(!isChecked);

            if (isChecked) {
                getSessionPresenter().resumeWithTimer();
            } else {
                SessionPlayerPresenter presenter = getSessionPresenter();
                // stopTimer is called instead of pausing the controller whenever timerJob is set.
                // A null player with no timer job leaves playback untouched.
                if (presenter.timerJob != null) {
                    presenter.stopTimer();
                } else {
                    PlaybackController controller = presenter.player;
                    if (controller != null) {
                        controller.pause();
                    }
                }
            }
        }
    };

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        KProperty[] kPropertyArr = new KProperty[1];
        // The signature string describes the presenter getter. The delegate receives this
        // reference through delegatedProperties[0].
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(SessionPlayerFragment.class, "presenter", "getPresenter()Lcom/miretec/ils/presentation/session/player/implementation/SessionPlayerPresenter;", 0);
        kPropertyArr[0] = presenterProperty;
        delegatedProperties = kPropertyArr;
    }

    /**
     * Builds only the presenter delegate and the layout id. The injected provider is read later,
     * so constructing the fragment does not need injection to have happened.
     */
    public SessionPlayerFragment() {

        // Supplies the presenter from the injected provider
        final class PresenterFactory extends Lambda implements Function0 {

            PresenterFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                Provider<SessionPlayerPresenter> provider = SessionPlayerFragment.this.sessionPlayerPresenterProvider;
                // Resolving the presenter before onCreate has set the provider throws
                // UninitializedPropertyAccessException with the name "sessionPlayerPresenter".
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sessionPlayerPresenter");
                    throw null;
                }
                return provider.get();
            }
        }
        PresenterFactory presenterFactory = new PresenterFactory();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");

        // For example, the key becomes the fully qualified SessionPlayerPresenter class name
        // followed by ".presenter".
        MoxyKtxDelegate delegate = new MoxyKtxDelegate(mvpDelegate, SessionPlayerPresenter.class.getName() + ".presenter", presenterFactory);
        this.presenterDelegate = delegate;
        this.layoutResId = R.layout.fragment_session_player;
    }

    /**
     * Every presenter call in this class goes through here. The first resolution triggers
     * PresenterFactory, so this needs sessionPlayerPresenterProvider to be set.
     */
    public final SessionPlayerPresenter getSessionPresenter() {
        return (SessionPlayerPresenter) this.presenterDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * The label names the action the toggle performs next: resume while paused, pause while
     * playing.
     */
    public final void updatePlaybackStateText(boolean paused) {

        sessionPlaybackStateTextView.setText(paused ? R.string.title_resume_session : R.string.title_pause_session);
    }

    @Override
    public void notifySessionEnded(boolean ended) {
        // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. When ended, the state text and toggle
        // become INVISIBLE, keeping their layout space. Otherwise they are VISIBLE.
        int stateTextVisibility = 8;
        int controlsVisibility = ended ? 4 : 0;
        Group endedGroup = sessionEndedConstrainedGroup;
        if (endedGroup != null) {
            int endedVisibility = 0;

            if (!ended) {
                endedVisibility = 8;
            }
            // Ended shows the ended group and hides the bounds group; not ended does the reverse.
            endedGroup.setVisibility(endedVisibility);
            TextView textView = sessionPlaybackStateTextView;
            if (ended) {
                stateTextVisibility = 0;
            }
            // This value is replaced two steps later by controlsVisibility. The state text
            // therefore ends INVISIBLE when ended and VISIBLE otherwise.
            textView.setVisibility(stateTextVisibility);
            Group boundsGroup = sessionDurationBoundsGroup;
            if (boundsGroup != null) {

                boundsGroup.setVisibility(!ended ? 0 : 8);
                sessionPlaybackStateTextView.setVisibility(controlsVisibility);
                sessionPlaybackStateToggleButton.setVisibility(controlsVisibility);
                // The duration text, end button and end label are hidden in both cases.
                sessionDurationTextView.setVisibility(8);
                endSessionImageButton.setVisibility(8);
                endSessionTextView.setVisibility(8);
                return;
            }
            // A null group here means onViewCreated has not run yet.
            Intrinsics.throwUninitializedPropertyAccessException("sessionDurationBoundsGroup");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sessionEndedConstrainedGroup");
        throw null;
    }

    @Override
    public void onRetry() {

        // The retry action from ActionListener is forwarded straight to the presenter.
        getSessionPresenter().retryExecution();
    }

    @Override
    public void notifyCountDownChanged(int seconds) {
        // 0 is View.VISIBLE. The timer is shown on each tick and hidden again by
        // notifyCountDownFinished.
        timerText.setVisibility(0);
        timerText.setText(getString(R.string.placeholder_timer_text, Integer.valueOf(seconds)));
    }

    @Override
    public void hideCountDownViews() {

        // Shares notifyCountDownFinished: the countdown text is hidden and the session duration
        // text is revealed.
        notifyCountDownFinished();
    }

    @Override
    public void setupUser(User user) {
        Intrinsics.checkNotNullParameter(user, "userVM");

        // onCreate picks between this and setupPreview depending on whether a "user" argument was
        // present. A preview sets an empty title.
        setTitle2(user.fullName);
    }

    @Override
    public void setupPreview() {
        setTitle2("");
    }

    @Override
    public void setupEvent(ProductEventVM productEventVM) {
        Intrinsics.checkNotNullParameter(productEventVM, "productEventVM");

        productNameTextView.setText(productEventVM.title);
        ProductEventMetaData productEventMetaData = productEventVM.metadata;
        if (productEventMetaData != null) {
            Number number = productEventMetaData.requiredInteractionTime;
            if (number != null) {
                // Uses integer division by 60, so 150 gives "2" and 59 gives "0". A null metadata
                // or null time leaves the previous duration text in place.
                long minutes = number.longValue() / 60;
                productDurationTextView.setText(getString(R.string.placeholder_minutes_string, String.valueOf(minutes)));
            }
        }
    }

    @Override
    public void notifySessionStateChanged(boolean paused) {
        // Any state change reveals the end-session controls and the bounds group, undoing the
        // hiding done by notifySessionEnded.
        endSessionImageButton.setVisibility(View.VISIBLE);
        endSessionTextView.setVisibility(View.VISIBLE);

        Group boundsGroup = sessionDurationBoundsGroup;
        if (boundsGroup != null) {
            boundsGroup.setVisibility(View.VISIBLE);
            updatePlaybackStateText(paused);
            // The listener is detached while the checked state is set in code. Otherwise
            // setChecked would fire onCheckedChangeListener and call resume or stop back on the
            // presenter.
            sessionPlaybackStateToggleButton.setOnCheckedChangeListener(null);
            // paused ^ true equals !paused, matching the rule that checked means playing.
            sessionPlaybackStateToggleButton.setChecked(paused ^ true);
            sessionPlaybackStateToggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sessionDurationBoundsGroup");
        throw null;
    }

    @Override
    public void setupBounds(int start, int end, int max, int minDifference, int increment) {
        sessionRangeBar.setSliderIncrement(increment);
        sessionRangeBar.setMinDifference(minDifference);
        sessionRangeBar.setMax(max);
        sessionRangeBar.setStart(start);
        // Progress starts at the start bound. requestLayout then asks for a new layout pass after
        // all the bound changes.
        sessionRangeBar.setProgress(start);
        sessionRangeBar.setEnd(end);
        sessionRangeBar.requestLayout();
    }

    @Override
    public void notifyLocalSavedSession(ProductEventSessionEntity productEventSessionEntity) {
        Intrinsics.checkNotNullParameter(productEventSessionEntity, "session");

        // The saved session is mapped and broadcast with action "action.miretec.session.created"
        // under the extra "session.data".
        ProductEventSessionVM sessionVM = DomainMappers.toSessionDomain(productEventSessionEntity);
        Intent intent = new Intent("action.miretec.session.created");
        intent.putExtra("session.data", sessionVM);
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // session is saved.
        requireActivity().sendBroadcast(intent);
    }

    @Override
    public void notifySessionProgressChanged(int progress) {
        // The presenter's progress value is passed unchanged to the range bar thumb.
        sessionRangeBar.moveProgressThumb(progress);
    }

    @Override
    public void notifyPlaybackStateChanged(PlaybackState playbackState) {
        Intrinsics.checkNotNullParameter(playbackState, "playbackState");
        sessionRangeBar.setPlaybackState(playbackState);
    }

    @Override
    public void notifyElapsedTimeChanged(int seconds) {
        TextView textView = sessionElapsedTimeTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "sessionElapsedTimeTextView");

        // When getContext is null the text is set to null and cleared, rather than throwing.
        SpannableStringBuilder spannableStringBuilder = null;
        Context context = getContext();
        if (context != null) {
            // The formatClock text is drawn at relative size 2.0 inside the elapsed-time template.
            spannableStringBuilder = app.util.hex.CommonUtils.getSpannedString(context, R.string.placeholder_time_elapsed, app.util.hex.CommonUtils.withRelativeSize(DateUtils.formatClock(seconds), 2.0f));
        }
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void notifyRemainingTimeChanged(int seconds) {
        TextView textView = sessionRemainingTimeTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "sessionRemainingTimeTextView");

        SpannableStringBuilder spannableStringBuilder = null;
        Context context = getContext();
        if (context != null) {
            // Has the same shape as the elapsed time: the clock text is drawn at double size, and
            // the text is cleared when detached.
            spannableStringBuilder = app.util.hex.CommonUtils.getSpannedString(context, R.string.placeholder_time_remaining, app.util.hex.CommonUtils.withRelativeSize(DateUtils.formatClock(seconds), 2.0f));
        }
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void notifyListeningTimeChanged(int seconds) {
        TextView textView = sessionListenedTimeTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "sessionListenedTimeTextView");

        // Uses formatDuration instead of formatClock, unlike the elapsed and remaining texts.
        textView.setText(getString(R.string.placeholder_listening_time, DateUtils.formatDuration(seconds)));
    }

    @Override
    public void showPausedTime(int pauses, int pausedSeconds) {
        TextView textView = sessionPausesQuantityTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "sessionPausesQuantityTextView");

        // The pause count and total paused time are filled before the paused group is shown.
        // hidePauseTime hides the group again.
        textView.setText(getString(R.string.placeholder_number_of_pauses, Integer.valueOf(pauses)));
        TextView textView2 = sessionPauseDurationTextView;
        Intrinsics.checkNotNullExpressionValue(textView2, "sessionPauseDurationTextView");

        textView2.setText(getString(R.string.placeholder_total_paused_time, DateUtils.formatDuration(pausedSeconds)));
        Group pausedGroup = sessionPausedConstrainedGroup;
        if (pausedGroup != null) {
            pausedGroup.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sessionPausedConstrainedGroup");
            throw null;
        }
    }

    @Override
    public void hidePauseTime() {
        Group pausedGroup = sessionPausedConstrainedGroup;
        if (pausedGroup != null) {
            // GONE also removes the group's space from the layout, unlike INVISIBLE.
            pausedGroup.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sessionPausedConstrainedGroup");
            throw null;
        }
    }

    @Override
    public void notifyCountDownFinished() {
        View timerView = timerText;
        Intrinsics.checkNotNullExpressionValue(timerView, "timerText");
        timerView.setVisibility(View.GONE);
        sessionDurationTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifySessionLengthChanged(int seconds) {
        // Negative lengths are clamped to 0 only for the clock text. For example, -5 shows
        // formatClock(0), while the total-time text still gets the raw -5.
        int intValue = seconds >= 0 ? seconds : 0;
        TextView textView = sessionDurationTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "sessionDurationTextView");
        textView.setText(getString(R.string.placeholder_session_length, DateUtils.formatClock(intValue)));
        TextView textView2 = sessionTotalTimeTextView;
        Intrinsics.checkNotNullExpressionValue(textView2, "sessionTotalTimeTextView");
        textView2.setText(getString(R.string.placeholder_total_time, DateUtils.formatDuration(seconds)));
    }

    @Override
    public void showLimitedView() {
        TextView textView = limitedPreviewTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "limitedPreviewTextView");

        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToProviderProducts() {
        Intent intent = ProviderMainActivity.Companion.createIntent(requireActivity());
        // These add FLAG_ACTIVITY_CLEAR_TOP, then FLAG_ACTIVITY_SINGLE_TOP, then
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        intent.addFlags(268435456);
        startActivity(intent);
    }

    @Override
    public void showLimitPreviewDialog() {

        // Opens the provider home screen on top of the existing stack
        final class ProviderHomeNavigation extends Lambda implements Function0 {

            ProviderHomeNavigation() {
                super(0);
            }

            @Override
            public Object invoke() {
                Activity activity = SessionPlayerFragment.this.getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, ProviderMainActivity.class);
                    // setFlags replaces all flags with FLAG_ACTIVITY_CLEAR_TOP alone, unlike
                    // navigateToProviderProducts, which adds three flags. With no activity,
                    // nothing starts.
                    intent.setFlags(67108864);
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
        }
        // The navigation runs only through showPreviewDialog.
        showPreviewDialog(new ProviderHomeNavigation());
    }

    @Override
    public void navigateToClientProducts() {
        Activity intent = requireActivity();

        Intent intent2 = ClientMainActivity.Companion.createIntent(requireActivity());
        // Uses the same three flags as navigateToProviderProducts.
        intent2.addFlags(67108864).addFlags(536870912).addFlags(268435456);
        intent.startActivity(intent2);
    }

    @Override
    public void showEndSessionDialog() {

        // Back presses and outside touches are disabled. The dialog only reacts to Yes, which uses
        // handler 0 to end the session, or No, which uses handler 1 to resume and dismiss.
        MaterialDialog dialog = new MaterialDialog(requireActivity(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.title_end_session, null);
        dialog.message(R.string.content_end_session, null, null);
        dialog.positiveButton(R.string.title_yes, null, new DialogButtonHandler(0, this));
        dialog.negativeButton(R.string.title_no, null, new DialogButtonHandler(1, this));
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showNoTrackFoundError(String message) {

        MaterialDialog dialog = new MaterialDialog(requireActivity(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.title_attention, null);
        dialog.message(null, getString(R.string.error_message_session_track_not_found), null);
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);

        // The OK handler starts deleteCurrentProductAndLeave through executeWithProgress on the
        // presenter, then cancels the dialog.
        final class TrackNotFoundConfirmation extends Lambda implements Function1 {

            TrackNotFoundConfirmation() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                Dialog shownDialog = (MaterialDialog) o;
                Intrinsics.checkNotNullParameter(shownDialog, "it");

                SessionPlayerPresenter presenter = SessionPlayerFragment.this.getSessionPresenter();
                // The presenter is captured before the lambda, so the deletion call uses the same
                // instance that was resolved when OK was pressed.
                BaseProgressableViewPresenter.executeWithProgress(presenter, false, continuation -> SessionPlayerDeleteCoroutineKt.deleteCurrentProductAndLeave(presenter, continuation), 1, null);
                shownDialog.cancel();
                return Unit.INSTANCE;
            }
        }
        dialog.positiveButton(R.string.title_ok, null, new TrackNotFoundConfirmation());
        dialog.show();
    }

    @Override
    public void hideAllThumbs() {
        sessionRangeBar.applyThumbStates(0);
    }

    @Override
    public void onAction() {
        // The ActionListener action toggles playback through the presenter.
        getSessionPresenter().togglePlayback();
    }

    @Override
    public void closeScreen() {

        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AudioPlayerService.class);
            // The service receives action code 101 through startService before the activity
            // finishes. A detached fragment does neither.
            intent.putExtra("action.code", 101);
            activity.startService(intent);
            activity.finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        super.onAttach(context);
        // The fragment registers itself as playerController only when hosted by a
        // SessionPlayerActivity. onDetach clears the same field.
        SessionPlayerActivity sessionActivity = (SessionPlayerActivity)
                (!(context instanceof SessionPlayerActivity) ? null : context);
        if (sessionActivity != null) {
            sessionActivity.playerController = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is assigned before super.onCreate and before getSessionPresenter below, both of
        // which can resolve the presenter through PresenterFactory.
        sessionPlayerPresenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).sessionPlayerPresenterProvider;

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            User user = arguments.getParcelable("user");

            // A missing "product.id" gives -404, which is stored in lastPosition. A missing
            // progress value gives a seek offset of 0.
            int int1 = arguments.getInt("product.id", -404);

            ProductEventVM product = arguments.getParcelable("product.event");

            int int2 = arguments.getInt("product.event.session.progress", 0);

            SessionPlayerPresenter presenter = getSessionPresenter();

            presenter.preview = user;

            presenter.lastPosition = (int1);
            presenter.setSeekOffset(int2);
            if (product != null) {

                // The call goes through the presenter's view state rather than this fragment,
                // because the TextViews setupEvent writes to are still null until onViewCreated.
                presenter.getViewState().setupEvent(product);

                // Without metadata, maxSessionSeconds is 600 and minSessionSeconds is 60. Present
                // values come from minSessionLength and sliderIncrement respectively, narrowed
                // from long to int.
                int minSessionLength = 600;
                ProductEventMetaData metaData = product.metadata;

                if (metaData != null) {

                    Long l4 = metaData.minSessionLength;

                    if (l4 != null) {
                        minSessionLength = (int) l4.longValue();
                    }

                }
                presenter.maxSessionSeconds = minSessionLength;
                ProductEventMetaData metaData2 = product.metadata;

                int longValue = 60;
                if (metaData2 != null) {

                    Long l5 = metaData2.sliderIncrement;

                    if (l5 != null) {
                        longValue = (int) l5.longValue();
                    }

                }
                presenter.minSessionSeconds = longValue;
            }
            // Stored even when null. onBound later requires both product and metadata, and fails
            // with NullPointerException when they are missing.
            presenter.product = product;

            SessionView viewState = presenter.getViewState();

            if (user != null) {
                viewState.setupUser(user);
            } else {
                viewState.setupPreview();
            }
            // Seeds the presenter with the session time already saved for today.
            presenter.baseSessionsTime = (presenter.savePreviewTimeManager.getTodaySessionTime());
        }
        // Runs even when there are no arguments. onVolumeChanged in this class does nothing.
        registerVolumeReceiver();
    }

    @Override
    public void onDetach() {

        FragmentActivity activity = getActivity();
        SessionPlayerActivity sessionActivity = (SessionPlayerActivity)
                (!(activity instanceof SessionPlayerActivity) ? null : activity);
        if (sessionActivity != null) {
            sessionActivity.playerController = null;
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.layout_playback_range);
        // Each lookup is checked, so a layout missing one of these ids fails here with
        // NullPointerException naming the lookup.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.layout_playback_range)");

        sessionRangeBar = (RangeBar) findViewById;
        sessionRangeBar.setOnProgressChangedListener(new RangeBarListener(this));
        View findViewById2 = view.findViewById(R.id.text_product_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.text_product_title)");

        productNameTextView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.text_product_duration);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.text_product_duration)");

        productDurationTextView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.timer_text);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.timer_text)");
        timerText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.button_action_play_pause);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.button_action_play_pause)");

        sessionPlaybackStateToggleButton = (ToggleButton) findViewById5;
        // The toggle listener is attached as soon as the button is bound.
        // notifySessionStateChanged later swaps it out briefly.
        sessionPlaybackStateToggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
        View findViewById6 = view.findViewById(R.id.button_end_session);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.button_end_session)");
        endSessionImageButton = (ImageButton) findViewById6;
        // Clicks reach PlaybackClickListener through the 700 ms debounce helper.
        app.util.hex.CommonUtils.setDebouncedClickListener(endSessionImageButton, 700L, new PlaybackClickListener(this));
        View findViewById7 = view.findViewById(R.id.text_end_session);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.text_end_session)");
        endSessionTextView = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.text_preview_limitation);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.text_preview_limitation)");
        limitedPreviewTextView = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.text_session_duration);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.text_session_duration)");
        sessionDurationTextView = (TextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.text_session_elapsed_time);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.text_session_elapsed_time)");
        sessionElapsedTimeTextView = (TextView) findViewById10;
        View findViewById11 = view.findViewById(R.id.text_session_remaining_time);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.text_session_remaining_time)");
        sessionRemainingTimeTextView = (TextView) findViewById11;

        View findViewById12 = view.findViewById(R.id.text_session_total_time);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.text_session_total_time)");
        sessionTotalTimeTextView = (TextView) findViewById12;
        View findViewById13 = view.findViewById(R.id.text_session_listening_time);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.text_session_listening_time)");
        sessionListenedTimeTextView = (TextView) findViewById13;
        View findViewById14 = view.findViewById(R.id.text_session_pause_quantity);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.text_session_pause_quantity)");
        sessionPausesQuantityTextView = (TextView) findViewById14;
        View findViewById15 = view.findViewById(R.id.text_total_pause_time);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(R.id.text_total_pause_time)");
        sessionPauseDurationTextView = (TextView) findViewById15;
        View findViewById16 = view.findViewById(R.id.group_session_duration_bounds);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(R.id.group_session_duration_bounds)");
        sessionDurationBoundsGroup = (Group) findViewById16;
        View findViewById17 = view.findViewById(R.id.group_session_playback_state);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(R.id.group_session_playback_state)");
        // The playback-state group becomes the paused group shown by showPausedTime and hidden by
        // hidePauseTime.
        sessionPausedConstrainedGroup = (Group) findViewById17;
        View findViewById18 = view.findViewById(R.id.group_session_ended_state);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(R.id.group_session_ended_state)");
        sessionEndedConstrainedGroup = (Group) findViewById18;
        View findViewById19 = view.findViewById(R.id.text_audio_play_action);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "view.findViewById(R.id.text_audio_play_action)");
        sessionPlaybackStateTextView = (TextView) findViewById19;
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    @Override
    public void onLowMemory() {
        Object systemService;
        super.onLowMemory();
        Context context = getContext();
        if (context != null) {
            // "activity" is the Context.ACTIVITY_SERVICE name. Anything other than an
            // ActivityManager is treated as null below.
            systemService = context.getSystemService("activity");
        } else {
            systemService = null;
        }
        if (!(systemService instanceof ActivityManager)) {
            systemService = null;
        }
        ActivityManager activityManager = (ActivityManager) systemService;
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // A MemoryException is recorded only when an ActivityManager was obtained. A detached
            // fragment records nothing.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new MemoryException());
        }
    }

    @Override
    public void onBound(AudioPlayerService.LocalBinder localBinder) {
        Intrinsics.checkNotNullParameter(localBinder, "binder");

        SessionPlayerPresenter presenter = getSessionPresenter();

        Intrinsics.checkNotNullParameter(localBinder, "binder");
        // The controller is set on the presenter before any pipeline starts, so the toggle
        // listener and flow stages see a non-null player.
        presenter.player = localBinder.getMediaController();

        // Playback state pipeline
        Job pendingJob = presenter.pendingJob;
        if (pendingJob != null) {
            // The previous state collection is cancelled, so a repeated onBound does not leave two
            // collectors feeding the presenter.
            pendingJob.cancel((java.util.concurrent.CancellationException) null);
        }
        Flow<PlaybackState> stateFlow = localBinder.getMediaController().subscribeToMediaState();
        SessionPlayerLogCollector logCollector = new SessionPlayerLogCollector(null);
        Flow loggedStates = FlowKt.onEach(stateFlow, logCollector);
        SessionStateFilterFlow filteredStates = new SessionStateFilterFlow(loggedStates, presenter);
        PlayerStateNotPendingFlow settledStates = new PlayerStateNotPendingFlow(filteredStates);
        PlayerStateMapFlow mappedStates = new PlayerStateMapFlow(settledStates, presenter);
        SessionPlayerStateCollector stateCollector = new SessionPlayerStateCollector(presenter, null);
        Flow collectedStates = FlowKt.onEach(mappedStates, stateCollector);
        PlayerStateHandler stateRenderer = new PlayerStateHandler(presenter);
        // Each state is logged, filtered against the presenter, kept only once it is not pending,
        // mapped, passed to the presenter collector and finally handled by PlayerStateHandler. The
        // presenter serves as the coroutine scope.
        presenter.pendingJob = FlowKt.launchIn(FlowKt.onEach(collectedStates, (state, continuation) -> { stateRenderer.handle((PlaybackState) state); return Unit.INSTANCE; }), presenter);

        // Playback progress pipeline
        Job syncJob = presenter.syncJob;
        if (syncJob != null) {
            // Cancelled for the same reason as pendingJob: one progress collector per binding.
            syncJob.cancel((java.util.concurrent.CancellationException) null);
        }
        Flow<MediaProgress> progressFlow = localBinder.getMediaController().subscribeToActiveProgress();
        SessionTrackFilterFlow trackProgress = new SessionTrackFilterFlow(progressFlow, presenter);
        IntegerFlowMapper positions = new IntegerFlowMapper(trackProgress);
        SessionPlayerPositionUpdater positionUpdater = new SessionPlayerPositionUpdater(presenter, null);
        Flow updatedPositions = FlowKt.onEach(positions, positionUpdater);
        SessionPlayerPositionCheck positionCheck = new SessionPlayerPositionCheck(presenter, null);
        Flow checkedPositions = FlowKt.onEach(updatedPositions, positionCheck);
        SessionAutoResumeCheck autoResumeCheck = new SessionAutoResumeCheck(presenter, null);
        Flow resumedPositions = FlowKt.onEach(checkedPositions, autoResumeCheck);
        SessionProgressRenderer progressRenderer = new SessionProgressRenderer(presenter, null);
        // Progress is filtered to the session track and mapped to integers. The presenter position
        // is then updated, checked, given an auto-resume check and rendered, in that order.
        presenter.syncJob = FlowKt.launchIn(FlowKt.onEach(resumedPositions, progressRenderer), presenter);

        // Track loading pipeline
        ApplicationProvider trackRepository = presenter.trackLocalSource;
        ProductEventVM product = presenter.product;
        // These throw NullPointerException when onCreate stored no product or the product has no
        // metadata.
        Intrinsics.checkNotNull(product);
        ProductEventMetaData metadata = product.metadata;
        Intrinsics.checkNotNull(metadata);
        kotlin.jvm.functions.Function2 retrieveTrack = (collector, continuation) -> RetrieveTrackCoroutineKt.retrieveTrack((kotlinx.coroutines.flow.FlowCollector) collector, trackRepository, metadata, false, (kotlin.coroutines.Continuation) continuation);
        // flowOn moves only the retrieveTrack producer to the IO dispatcher. The onEach stages
        // after it run in the presenter scope's context.
        Flow trackFlow = FlowKt.flowOn(FlowKt.flow(retrieveTrack), Dispatchers.getIO());
        TrackMappingFlow mappedTracks = new TrackMappingFlow(trackFlow);
        SessionTrackAssign trackAssign = new SessionTrackAssign(presenter, null);
        Flow assignedTracks = FlowKt.onEach(mappedTracks, trackAssign);
        SessionPositionSync positionSync = new SessionPositionSync(presenter, null);
        Flow syncedTracks = FlowKt.onEach(assignedTracks, positionSync);
        SessionTrackLoaded trackLoaded = new SessionTrackLoaded(presenter, null);
        Flow loadedTracks = FlowKt.onEach(syncedTracks, trackLoaded);
        SessionSeekToStart seekToStart = new SessionSeekToStart(presenter, null);
        Flow startedTracks = FlowKt.onEach(loadedTracks, seekToStart);
        SessionNoTrackError noTrackError = new SessionNoTrackError(presenter, null);
        // Errors go first to SessionNoTrackError. The outer catch wraps it, so anything escaping
        // that handler reaches SessionErrorLogger.
        Flow checkedTracks = FlowCatch.catchErrors(startedTracks, noTrackError);
        SessionErrorLogger errorLogger = new SessionErrorLogger(null);
        // This job is not stored, so a later onBound does not cancel an earlier track load.
        FlowKt.launchIn(FlowCatch.catchErrors(checkedTracks, errorLogger), presenter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        // This callback runs because onCreate called setHasOptionsMenu(true).
        menuInflater.inflate(R.menu.menu_lock, menu);
    }
}
