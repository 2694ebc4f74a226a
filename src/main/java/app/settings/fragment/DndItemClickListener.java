/*
 * Routes taps on the two settings rows to the presenter's view state. One class serves both rows,
 * and the index fixed at construction picks the action. SettingsFragment creates it with index 0
 * for the DND row and index 1 for the manage row, each wrapped in a debounced listener.
 */
package app.settings.fragment;

import android.view.View;

import app.dnd.view.DndView;

import kotlin.reflect.KProperty;

public final class DndItemClickListener implements View.OnClickListener {
    public final int index;
    public final Object settingsFragment;

    // Index 0 opens the DND dialog, index 1 opens the features screen
    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                // Any index other than 0 or 1 throws a NullPointerException here.
                throw null;
            }
            SettingsFragment fragment = (SettingsFragment) this.settingsFragment;
            KProperty[] properties = SettingsFragment.$$delegatedProperties;
            ((DndView) fragment.getPresenter().getViewState()).navigateToFeaturesStateScreen();
            return;
        }
        SettingsFragment fragment = (SettingsFragment) this.settingsFragment;
        KProperty[] properties = SettingsFragment.$$delegatedProperties;
        ((DndView) fragment.getPresenter().getViewState()).showDndDialog();
    }

    public DndItemClickListener(int index, Object object) {
        this.index = index;
        this.settingsFragment = object;
    }
}
