/*
 * Gives Moxy a new MessageViewState as SplashPresenter's view state, so commands to the view pass
 * through that state object.
 */
package com.miretec.ils.presentation.splash.implementation;

import app.splash.view.MessageViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SplashPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MessageViewState();
    }
}
