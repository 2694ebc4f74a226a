/*
 * Presenter behind the session player screen, holding the user repository that the activity reads
 * the current user from and the do-not-disturb controller that it drives. restoreDndMode puts the
 * interruption state back.
 */
package com.miretec.ils.presentation.session.player.base.implementation;

import app.session.DoNotDisturbController;

import app.session.player.view.SessionPlayerView;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import moxy.InjectViewState;

@InjectViewState
public final class RootSessionPlayerPresenter extends BaseProgressableViewPresenter<SessionPlayerView> {
    public final DoNotDisturbController dndModeManager;
    public final UserRepository userRepository;

    public final void restoreDndMode() {
        // This is the same support and access check the activity makes before enabling, so
        // restoring only happens where enabling could have.
        if (this.dndModeManager.isZenModeSupported() && !this.dndModeManager.isPolicyAccessDenied()) {
            this.dndModeManager.restoreInterruptionState();
        }
    }

    public RootSessionPlayerPresenter(UserRepository userRepository, DoNotDisturbController dndModeManager) {
        this.userRepository = userRepository;
        this.dndModeManager = dndModeManager;
    }
}
