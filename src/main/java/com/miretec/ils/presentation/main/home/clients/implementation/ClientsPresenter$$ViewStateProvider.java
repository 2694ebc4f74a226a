/*
 * Supplies the Moxy view state for the clients presenter: every getViewState call returns a
 * separate ClientsViewState, so no two callers share one.
 */
package com.miretec.ils.presentation.main.home.clients.implementation;

import app.clients.view.ClientsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ClientsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Builds a new ClientsViewState on each call; nothing is cached here.
        return new ClientsViewState();
    }
}
