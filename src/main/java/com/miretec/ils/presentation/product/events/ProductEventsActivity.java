/*
 * Hosts the product events screen with the lock menu; when the launching intent has extras, they
 * become the arguments of a new ProductEventsFragment shown in the host.
 */
package com.miretec.ils.presentation.product.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.product.events.presenter.ProductEventsFragment;

import app.screen.FragmentHostActivity;

import com.miretec.ils.R;

public final class ProductEventsActivity extends FragmentHostActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lock, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras no fragment is shown and the screen stays empty.
        if (extras != null) {
            ProductEventsFragment fragment = new ProductEventsFragment();
            fragment.setArguments(extras);
            FragmentHostActivity.showFragment(this, fragment, false, 2, null);
        }
    }

    @Override
    public void onRetry() {
    }
}
