/*
 * Host screen that opens the login fragment each time it is created, with a static factory that
 * builds the explicit intent to start it.
 */
package com.miretec.ils.presentation.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.login.ui.LoginFragment;
import app.screen.FragmentHostActivity;

import java.util.Objects;

public final class AuthActivity extends FragmentHostActivity {

    @Override
    public void initComponents() {
    }

    /**
     * Explicit intent with no extras; the caller still has to start it.
     */
    public static final Intent createIntent(Context context) {
        return new Intent(context, AuthActivity.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Objects.requireNonNull(LoginFragment.Companion);
        FragmentHostActivity.openFragment(this, new LoginFragment(), false, 2, null);
    }
}
