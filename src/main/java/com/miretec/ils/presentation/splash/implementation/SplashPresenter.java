/*
 * Presenter for the splash screen. The first time a view attaches, it runs a
 * NavigateToNextScreenBlock built around itself through the base class's progress helper, and the
 * view's navigate methods act on the outcome. The constructor rejects a null auth use case or user
 * repository.
 */
package com.miretec.ils.presentation.splash.implementation;

import app.di.factory.AuthUseCase;
import app.splash.di.NavigateToNextScreenBlock;
import app.splash.view.MessageView;

import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import kotlin.jvm.internal.Intrinsics;

import moxy.InjectViewState;

@InjectViewState
public final class SplashPresenter extends BaseProgressableViewPresenter<MessageView> {
    public final AuthUseCase authUseCase;
    public final UserRepository userRepository;

    public SplashPresenter(AuthUseCase authUseCase, UserRepository userEntityUseCase) {
        Intrinsics.checkNotNullParameter(authUseCase, "authUseCase");
        Intrinsics.checkNotNullParameter(userEntityUseCase, "userEntityUseCase");
        this.authUseCase = authUseCase;
        this.userRepository = userEntityUseCase;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Only the first attach starts this work; later reattaches reuse the view state and do not
        // repeat it.
        BaseProgressableViewPresenter.executeWithProgress(this, false, new NavigateToNextScreenBlock(this), 1, null);
    }
}
