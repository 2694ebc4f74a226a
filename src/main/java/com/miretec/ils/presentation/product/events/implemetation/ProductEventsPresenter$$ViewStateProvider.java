/*
 * Supplies the Moxy view state for the product-events presenter; each getViewState call yields a
 * separate EventsViewState, so no two callers share one.
 */
package com.miretec.ils.presentation.product.events.implemetation;

import app.view.EventsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ProductEventsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new EventsViewState is created on every call; nothing is cached here.
        return new EventsViewState();
    }
}
