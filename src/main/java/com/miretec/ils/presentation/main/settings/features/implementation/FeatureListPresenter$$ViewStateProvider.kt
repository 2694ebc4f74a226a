package com.miretec.ils.presentation.main.settings.features.implementation

import app.features.view.FeaturesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy looks this provider up by the presenter's class name
class `FeatureListPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new FeaturesViewState for the presenter to send view commands through.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return FeaturesViewState()
    }
}
