/*
 * A presenter that starts loading the provider's user once its first view attaches, using the user
 * repository it is given. The loaded user presumably lands in currentUser, which stays null until
 * something assigns it.
 */
package com.miretec.ils.presentation.main.home.root.implementation;

import app.home.provider.user.ProviderUserCoroutine;
import app.presentation.main.view.MainView;

import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import kotlin.jvm.internal.Intrinsics;

import moxy.InjectViewState;

@InjectViewState
public final class ProviderHomePresenter extends BaseProgressableViewPresenter<MainView> {

    public final UserRepository userRepository;
    public UserEntity currentUser;

    public ProviderHomePresenter(UserRepository userEntityUseCase) {
        Intrinsics.checkNotNullParameter(userEntityUseCase, "userEntityUseCase");
        this.userRepository = userEntityUseCase;
    }

    /**
     * Calls the base first so the progressable setup runs before ProviderUserCoroutine is started
     * on the UI side with this presenter.
     */
    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        executeOnUi(false, new ProviderUserCoroutine(this, null));
    }
}
