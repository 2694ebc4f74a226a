/*
 * Media-player screen that, on creation, hosts one volume-test fragment and lets the action bar's
 * up arrow close it. The layout resource is fixed in the constructor and returned from
 * getLayoutRes.
 */
package com.miretec.ils.presentation.audio;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.session.player.flow.VolumeTestFragment;
import app.screen.FragmentHostActivity;
import app.player.MediaPlayerActivity;

import java.util.Objects;

public class VolumeTestActivity extends MediaPlayerActivity {
    public final int layoutRes;

    public VolumeTestActivity() {
        layoutRes = com.miretec.ils.R.layout.activity_with_fragment;
    }

    @Override
    public void initComponents() {
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Objects.requireNonNull(VolumeTestFragment.Companion);
        VolumeTestFragment volumeTestFragment = new VolumeTestFragment(null);
        // The fragment gets no arguments bundle at all, not an empty one.
        volumeTestFragment.setArguments(null);
        FragmentHostActivity.openFragment(this, volumeTestFragment, false, 2, null);
        ActionBar supportActionBar = getSupportActionBar();
        // The support action bar can be absent, so the up arrow is enabled only when there is one.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow's id closes this screen and consumes the event; every other item goes to
        // the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
