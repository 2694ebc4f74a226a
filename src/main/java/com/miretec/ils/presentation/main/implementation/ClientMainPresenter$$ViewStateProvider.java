/*
 * Gives Moxy a new MainViewState to queue and replay ClientMainPresenter's view commands.
 */
package com.miretec.ils.presentation.main.implementation;

import app.main.view.MainViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ClientMainPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MainViewState();
    }
}
