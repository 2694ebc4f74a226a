/*
 * Presenter for the provider's main screen, built from four required collaborators and rejecting
 * null for each at construction. It acts when Moxy attaches its first view: it queues a sync, then
 * decides whether to start the Do Not Disturb flow. The fields are public, and
 * ProviderMainActivity's dialog callbacks read userRepository and dndModeManager directly.
 */
package com.miretec.ils.presentation.main.implementation;

import app.session.DoNotDisturbController;
import app.sync.SyncScheduler;
import app.di.factory.AuthUseCase;
import app.main.view.MenuView;

import com.miretec.ils.R;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import kotlin.jvm.internal.Intrinsics;

import moxy.InjectViewState;

@InjectViewState
public final class ProviderMainPresenter extends BaseProgressableViewPresenter<MenuView> {
    public final AuthUseCase authUseCase;
    public final UserRepository userRepository;
    public final DoNotDisturbController dndModeManager;
    public final SyncScheduler workerManager;

    public ProviderMainPresenter(AuthUseCase authUseCase, UserRepository userRepository, DoNotDisturbController dndModeManager, SyncScheduler workerManager) {
        Intrinsics.checkNotNullParameter(authUseCase, "authUseCase");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(dndModeManager, "dndModeManager");
        Intrinsics.checkNotNullParameter(workerManager, "workerManager");
        this.authUseCase = authUseCase;
        this.userRepository = userRepository;
        this.dndModeManager = dndModeManager;
        this.workerManager = workerManager;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Runs on every first view attach, so each new presenter instance queues another sync
        // before the Do Not Disturb check.
        workerManager.enqueueSync();
        // The prompt is skipped when Do Not Disturb is already on, or when the user ticked the
        // never-ask-again box, which stores false through setShouldAskForDnd. If both checks pass
        // and policy access is missing, the dialog offers a route to the system access screen.
        if (dndModeManager.isZenModeOff() && userRepository.getShouldAskForDnd()) {
            if (dndModeManager.isPolicyAccessDenied()) {
                getViewState().showNotificationDialog();
            } else {
                // The message says Do Not Disturb is on, so it is turned on first, as in settings.
                dndModeManager.enableDoNotDisturb();
                getViewState().showErrorWithAppTitle(R.string.content_dnd_mode_on);
            }
        }
    }
}
