package com.miretec.ils.presentation.main.home.products.feature.implementation

import app.feature.loading.view.FeatureLoadingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy looks this provider up by the presenter's class name
class `FeatureLoadingPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new FeatureLoadingViewState for the presenter to send view commands
     * through.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return FeatureLoadingViewState()
    }
}
