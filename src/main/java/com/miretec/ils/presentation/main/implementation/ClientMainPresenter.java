/*
 * A presenter for the client's main screen. On first attach it schedules a sync, starts loading
 * the user info, and checks Do Not Disturb. Its repository and DND controller are also used
 * directly by ClientMainActivity's dialog callbacks, and the activity reads currentClient to open
 * the profile.
 */
package com.miretec.ils.presentation.main.implementation;

import app.session.DoNotDisturbController;
import app.sync.SyncScheduler;
import app.di.factory.AuthUseCase;
import app.main.coroutines.ShowUserInfoCoroutine;
import app.main.view.MainView;
import user.profile.User;

import com.miretec.ils.R;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import kotlin.jvm.internal.Intrinsics;

import moxy.InjectViewState;

@InjectViewState
public final class ClientMainPresenter
extends BaseProgressableViewPresenter<MainView> {
    /**
     * Null until something assigns it. While it is null, ClientMainActivity ignores the profile
     * menu item.
     */
    public User currentClient;
    public final AuthUseCase authUseCase;
    public final UserRepository userRepository;
    public final DoNotDisturbController dndModeManager;
    public final SyncScheduler workerManager;

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        this.workerManager.enqueueSync();
        this.executeOnUi(false, new ShowUserInfoCoroutine(this, null));
        // The DND prompt is considered only when zen mode is off and the user has not checked
        // never ask again in the dialog.
        if (this.dndModeManager.isZenModeOff() && this.userRepository.getShouldAskForDnd()) {
            // Without policy access, the app cannot change the mode itself, so the user is shown
            // the dialog that leads to settings.
            if (this.dndModeManager.isPolicyAccessDenied()) {
                this.getViewState().showNotificationDialog();
            } else {
                // The message says Do Not Disturb is on, so it is turned on first, as in settings.
                this.dndModeManager.enableDoNotDisturb();
                this.getViewState().showErrorWithAppTitle(R.string.content_dnd_mode_on);
            }
        }
    }

    public ClientMainPresenter(AuthUseCase authUseCase, UserRepository userRepository, DoNotDisturbController dndModeManager, SyncScheduler workerManager) {
        Intrinsics.checkNotNullParameter(authUseCase, "authUseCase");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(dndModeManager, "dndModeManager");
        Intrinsics.checkNotNullParameter(workerManager, "workerManager");
        this.authUseCase = authUseCase;
        this.userRepository = userRepository;
        this.dndModeManager = dndModeManager;
        this.workerManager = workerManager;
    }
}
