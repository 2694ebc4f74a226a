/*
 * Supplies the Moxy view state for SettingsPresenter: each call returns a new DndViewState for the
 * commands sent to its view.
 */
package com.miretec.ils.presentation.main.settings.main.implementation;

import app.dnd.view.DndViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SettingsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DndViewState();
    }
}
