/*
 * Hosts the settings screen: creation sets the title and shows a SettingsFragment in the host,
 * while the toolbar home item acts as a back press.
 */
package com.miretec.ils.presentation.main.settings;

import android.os.Bundle;
import android.view.MenuItem;

import app.screen.FragmentHostActivity;

import app.settings.fragment.SettingsFragment;

import com.miretec.ils.R;

public final class SettingsActivity extends FragmentHostActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.title_settings);
        FragmentHostActivity.showFragment(this, new SettingsFragment(), false, 2, null);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items go to the superclass; the home item is consumed here and reported as
        // handled.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
