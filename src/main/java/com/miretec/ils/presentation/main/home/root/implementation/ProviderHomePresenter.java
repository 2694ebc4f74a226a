package com.miretec.ils.presentation.main.home.root.implementation;

import app.home.provider.user.ProviderUserCoroutine;
import app.core.common.ui.screens.home.provider.view.ProviderHomeView;

import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import kotlin.jvm.internal.Intrinsics;

import moxy.InjectViewState;

/**
 * Presenter for ProviderHomeView. currentUser starts out null, and nothing in this class assigns
 * it.
 */
@InjectViewState
public final class ProviderHomePresenter extends BaseProgressableViewPresenter<ProviderHomeView> {

    public final UserRepository userRepository;
    public UserEntity currentUser;

    public ProviderHomePresenter(UserRepository userEntityUseCase) {
        Intrinsics.e(userEntityUseCase, "userEntityUseCase");
        this.userRepository = userEntityUseCase;
    }

    @Override
    public void onFirstViewAttach() {
        // Base setup runs first, and only then is the ProviderUserCoroutine started. This happens
        // on first attach, not on every view re-attach.
        super.onFirstViewAttach();
        execute(this, false, new ProviderUserCoroutine(this, null), 1, null);
    }
}
