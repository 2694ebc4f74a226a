/*
 * Runs the session player screen and hosts its fragments. onCreate takes the presenter provider
 * from the app's Dagger component before super.onCreate, because the Moxy delegate builds the
 * presenter from it. It then shows a preview banner for a provider with no selected user and, on a
 * fresh start, shows the volume test fragment with the intent extras; showPlayerFragment later
 * shows the player fragment with the same extras. Do-not-disturb is enabled in onStart and
 * restored in onStop and onDestroy. Back and up go to playerController when it is set; otherwise
 * the audio service is sent action code 101 and the activity finishes.
 */
package com.miretec.ils.presentation.session.player.base.implementation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.di.DaggerAppComponent;
import app.player.MediaPlayerActivity;
import app.screen.FragmentHostActivity;
import app.session.player.flow.SessionPlayerFragment;
import app.session.player.flow.VolumeTestFragment;
import app.session.player.view.SessionPlayerView;
import app.util.ui.ActionListener;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.data.network.graphql.models.UserUtilsKt;
import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.services.AudioPlayerService;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import moxy.ktx.MoxyKtxDelegate;

import user.profile.User;

public final class SessionPlayerActivity extends MediaPlayerActivity implements SessionPlayerView {
    /**
     * Entry 0 describes the presenter property; getPresenter passes it to presenterDelegate.
     */
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(SessionPlayerActivity.class, "presenter", "getPresenter()Lcom/miretec/ils/presentation/session/player/base/implementation/RootSessionPlayerPresenter;", 0)};
    public static final Companion Companion = new Companion(null);
    /**
     * When set, back and up presses are handed to it instead of leaving the screen.
     */
    public ActionListener playerController;
    public View preview;
    public TextView previewSubTitleTextView;
    public Provider<RootSessionPlayerPresenter> sessionPlayerPresenterProvider;
    /**
     * The key is the presenter class name plus .presenter; the instance comes from
     * PresenterProvider, so sessionPlayerPresenterProvider must be set before the delegate first
     * asks for it.
     */
    public final MoxyKtxDelegate presenterDelegate = new MoxyKtxDelegate<>(getMvpDelegate(), RootSessionPlayerPresenter.class.getName() + ".presenter", new PresenterProvider());
    public final int layoutId = R.layout.activity_session_player;

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This has to run before super.onCreate and getPresenter, since the delegate's factory
        // reads this provider.
        this.sessionPlayerPresenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).rootSessionPlayerPresenterProvider;
        super.onCreate(bundle);
        RootSessionPlayerPresenter presenter = getPresenter();
        // This is null when the intent carries no user extra.
        User user = (User) getIntent().getParcelableExtra("user");
        UserEntity currentLocalUser = presenter.userRepository.getCurrentLocalUser();
        // A provider opening a session without a selected user only gets the preview
        if (user == null && currentLocalUser != null && UserUtilsKt.isProvider(currentLocalUser)) {
            presenter.getViewState().showSessionPreview();
        }
        // 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys adjust media volume while
        // this screen is in front.
        setVolumeControlStream(3);
        // The bundle is non-null after recreation, when the framework restores saved fragments, so
        // the volume test is added only on a fresh start.
        if (bundle == null) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The volume test comes first; showPlayerFragment later shows the player fragment
                // with the same extras.
                VolumeTestFragment fragment = new VolumeTestFragment(null);
                fragment.setArguments(extras);
                FragmentHostActivity.showFragment(this, fragment, false, 2, null);
            }
        }
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(R.id.preview);
        this.preview = findViewById;
        View findViewById2 = findViewById(R.id.subtext_preview);
        this.previewSubTitleTextView = (TextView) findViewById2;
    }

    @Override
    public void showSessionPreview() {
        // 0 is View.VISIBLE.
        this.preview.setVisibility(0);
        this.previewSubTitleTextView.setText(getString(R.string.content_not_for_client_use));
    }

    @Override
    public void onStart() {
        super.onStart();
        RootSessionPlayerPresenter presenter = getPresenter();
        // The same guard restoreDndMode uses, so enabling and restoring happen on the same
        // devices.
        if (presenter.dndModeManager.isZenModeSupported() && !presenter.dndModeManager.isPolicyAccessDenied()) {
            presenter.dndModeManager.enableDoNotDisturb();
        }
    }

    public final void showPlayerFragment() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            SessionPlayerFragment fragment = new SessionPlayerFragment();
            fragment.setArguments(extras);
            FragmentHostActivity.showFragment(this, fragment, false, 2, null);
        }
    }

    @Override
    public void onRetry() {
        getPresenter().retryExecution();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().restoreDndMode();
        // Integer.MIN_VALUE is AudioManager.USE_DEFAULT_STREAM_TYPE, which hands the volume keys
        // back to the default stream.
        setVolumeControlStream(Integer.MIN_VALUE);
    }

    private final class PresenterProvider extends Lambda<RootSessionPlayerPresenter> implements Function0<RootSessionPlayerPresenter> {
        public PresenterProvider() {
            super(0);
        }

        @Override
        public final RootSessionPlayerPresenter invoke() {
            // This throws a null pointer if it is called before onCreate has set the provider.
            return SessionPlayerActivity.this.sessionPlayerPresenterProvider.get();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // With a controller, up is handed to it and the activity stays open; without one, up
        // behaves like back.
        ActionListener actionListener = this.playerController;
        if (actionListener != null) {
            actionListener.onAction();
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        ActionListener actionListener = this.playerController;
        if (actionListener != null) {
            actionListener.onAction();
            return;
        }
        // Sends AudioPlayerService an intent with action.code 101 before closing the screen.
        Intent intent = new Intent(this, AudioPlayerService.class);
        intent.putExtra("action.code", 101);
        startService(intent);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restoring on every stop keeps do-not-disturb on only while the screen is visible;
        // onStart enables it again on return.
        getPresenter().restoreDndMode();
    }

    public final RootSessionPlayerPresenter getPresenter() {
        KProperty kProperty = $$delegatedProperties[0];
        return (RootSessionPlayerPresenter) this.presenterDelegate.getValue(this, kProperty);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
