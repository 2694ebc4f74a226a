/*
 * Presenter for the settings screen's do-not-disturb option. Each view attach tells the view
 * whether zen mode is off. If zen mode is off, policy access is not denied and a prompt is
 * pending, it turns do-not-disturb on, shows a notice and clears the flag so later attaches skip
 * this step.
 */
package com.miretec.ils.presentation.main.settings.main.implementation;

import app.dnd.view.DndView;

import app.session.DoNotDisturbController;

import com.miretec.ils.R;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import moxy.InjectViewState;
import moxy.MvpView;

@InjectViewState
public final class SettingsPresenter extends BaseProgressableViewPresenter {
    public DoNotDisturbController dndModeManager;
    public boolean shouldShowDndPrompt;

    @Override
    public void attachView(MvpView view) {
        // The attached view must be a DndView, or the cast throws.
        super.attachView((DndView) view);
        boolean isZenModeOff = this.dndModeManager.isZenModeOff();
        ((DndView) getViewState()).initDndMode(isZenModeOff);
        if (isZenModeOff && !this.dndModeManager.isPolicyAccessDenied() && this.shouldShowDndPrompt) {
            this.dndModeManager.enableDoNotDisturb();
            ((DndView) getViewState()).showErrorWithAppTitle(R.string.content_dnd_mode_on);
            this.shouldShowDndPrompt = false;
        }
    }

    public SettingsPresenter(DoNotDisturbController dndModeManager) {
        this.dndModeManager = dndModeManager;
    }
}
