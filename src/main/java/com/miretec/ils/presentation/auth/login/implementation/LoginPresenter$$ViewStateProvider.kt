/*
 * Supplies Moxy with a view state: each getViewState call builds a new SignInViewState, so no
 * instance is shared between calls.
 */
package com.miretec.ils.presentation.auth.login.implementation

import app.signin.view.SignInViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return SignInViewState()
    }
}
