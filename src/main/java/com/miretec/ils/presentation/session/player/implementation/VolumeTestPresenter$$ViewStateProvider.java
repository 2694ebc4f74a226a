/*
 * Supplies the Moxy view state for VolumeTestPresenter: each call returns a new SpeedTestViewState
 * for the commands sent to its view.
 */
package com.miretec.ils.presentation.session.player.implementation;

import app.session.view.SpeedTestViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class VolumeTestPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SpeedTestViewState();
    }
}
