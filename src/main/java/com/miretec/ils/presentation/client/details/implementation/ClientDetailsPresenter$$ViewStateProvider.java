/*
 * Supplies Moxy with the view state for the client details presenter: a ClientDetailsViewState,
 * which queues the commands sent to the presenter's views.
 */
package com.miretec.ils.presentation.client.details.implementation;

import clientdetails.view.ClientDetailsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ClientDetailsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Builds a new ClientDetailsViewState on each call; nothing is cached here.
        return new ClientDetailsViewState();
    }
}
