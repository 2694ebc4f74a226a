/*
 * Screen that shows one user's details: the factory puts a parcelable User into the intent under
 * "client", and onCreate reads it back and hands it to the details fragment's arguments under
 * "user". The title is cleared and a menu resource is inflated for the options menu.
 */
package com.miretec.ils.presentation.client.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.screen.FragmentHostActivity;
import app.client.details.view.ClientDetailsFragment;
import user.profile.User;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ClientDetailsActivity extends FragmentHostActivity {

    @Override
    public void initComponents() {
    }

    public static final Intent createIntent(Context context, User userVM) {
        // Kotlin null check throws at once if no user is given, so the intent never lacks the
        // extra from this factory.
        Intrinsics.checkNotNullParameter(userVM, "userVM");
        Intent putExtra = new Intent(context, ClientDetailsActivity.class).putExtra("client", userVM);
        Intrinsics.checkNotNullExpressionValue(putExtra, "intent.putExtra(KEY_CLIENT, userVM)");
        return putExtra;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The read key must stay "client" to match the factory, while the fragment's bundle uses
        // "user"; changing either key needs a matching change on the other side.
        User user = (User) getIntent().getParcelableExtra("client");
        if (user != null) {
            Objects.requireNonNull(ClientDetailsFragment.companion);
            ClientDetailsFragment clientDetailsFragment = new ClientDetailsFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("user", user);
            clientDetailsFragment.setArguments(bundle2);
            FragmentHostActivity.openFragment(this, clientDetailsFragment, false, 2, null);
        }
        // Runs whether or not a user was found, so the title is always empty.
        setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(com.miretec.ils.R.menu.menu_lock, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
}
