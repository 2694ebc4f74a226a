/*
 * Supplies Moxy with a new SessionViewState whenever it requests the view state for the session
 * player presenter.
 */
package com.miretec.ils.presentation.session.player.implementation

import app.session.view.SessionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SessionPlayerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SessionViewState()
    }
}
