/*
 * Handles taps on the login screen's two controls, choosing what to do from the action code given
 * at construction and reaching the screen through target. Both paths go through the fragment's
 * presenter: one reads the email and password fields and calls login, the other calls
 * navigateToForgotPasswordView on the presenter's view state.
 */
package app.login.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.miretec.ils.presentation.auth.login.implementation.LoginPresenter;

import kotlin.jvm.internal.Intrinsics;

/** Click handler for the login screen: action 0 logs in, action 1 opens password recovery. */
public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast to LoginFragment in both branches, so any other object fails with ClassCastException on
     * click.
     */
    public final Object target;

    public LoginClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LoginPresenter presenter = LoginFragment.getPresenter((LoginFragment) this.target);
                AppCompatEditText editText = ((LoginFragment) this.target).emailEditText;
                if (editText != null) {
                    presenter.login(String.valueOf(editText.getText()), String.valueOf(LoginFragment.getPasswordEditText((LoginFragment) this.target).getText()));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                    throw null;
                }
            case 1:
                LoginFragment.getPresenter((LoginFragment) this.target).getViewState().navigateToForgotPasswordView();
                return;
            // Any code other than 0 or 1 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
