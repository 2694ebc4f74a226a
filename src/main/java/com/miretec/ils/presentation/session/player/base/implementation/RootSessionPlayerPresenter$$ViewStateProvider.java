/*
 * Supplies the Moxy view state for RootSessionPlayerPresenter: each call returns a new
 * SessionPlayerViewState, which receives the commands sent to the session player view.
 */
package com.miretec.ils.presentation.session.player.base.implementation;

import app.session.player.view.SessionPlayerViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RootSessionPlayerPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SessionPlayerViewState();
    }
}
