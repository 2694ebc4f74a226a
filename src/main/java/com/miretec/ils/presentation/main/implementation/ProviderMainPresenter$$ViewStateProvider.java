/*
 * Gives Moxy a new MenuViewState each time it asks for ProviderMainPresenter's view state;
 * getViewState in the presenter returns that object.
 */
package com.miretec.ils.presentation.main.implementation;

import app.main.view.MenuViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ProviderMainPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new MenuViewState();
	}
}
