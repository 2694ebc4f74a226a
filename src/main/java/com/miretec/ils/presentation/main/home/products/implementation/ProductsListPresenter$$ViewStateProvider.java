/*
 * Returns a new HomeViewState on every call, giving Moxy the state object that records and replays
 * view commands.
 */
package com.miretec.ils.presentation.main.home.products.implementation;

import app.home.view.HomeViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ProductsListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HomeViewState();
    }
}
