/*
 * Login screen that collects an email and password, hands them to a LoginPresenter, and shows the
 * presenter's results through the SignInView callbacks below. onCreate must store the presenter
 * Provider from the application component before the presenter is first requested, because the
 * Moxy delegate obtains the presenter through PresenterFactory, which reads that provider.
 * onViewCreated binds the input fields, buttons and checkbox; until then the view fields are null
 * and the code reading them throws. The login button, the keyboard's done action and the
 * remember-me checkbox all feed the same presenter, which calls back to set field errors or to
 * navigate away.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.di.DaggerAppComponent;
import app.util.hex.CommonUtils;
import app.signin.view.SignInView;
import app.ui.base.BaseScreenFragment;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.auth.login.implementation.LoginPresenter;
import com.miretec.ils.presentation.main.implementation.ClientMainActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class LoginFragment extends BaseScreenFragment implements SignInView {
    /**
     * Its single entry describes the presenter property and is the property key handed to
     * presenterDelegate.getValue wherever the presenter is read.
     */
    public static final KProperty[] DELEGATED_PROPERTIES = { new PropertyReference1Impl(LoginFragment.class, "presenter", "getPresenter()Lcom/miretec/ils/presentation/auth/login/implementation/LoginPresenter;", 0) };
    public static final Companion Companion = new Companion(null);
    /**
     * Null until onViewCreated; code that reads it throws UninitializedPropertyAccessException
     * while it is still null.
     */
    public AppCompatEditText emailEditText;
    public TextView forgotPasswordView;
    public final int layoutResId = R.layout.fragment_login;
    public Button loginButton;
    /**
     * Keyed by the LoginPresenter class name plus ".presenter" and created in the constructor;
     * getValue supplies the presenter built by PresenterFactory.
     */
    public final MoxyKtxDelegate presenterDelegate;

    /**
     * Assigned in onCreate; PresenterFactory fails if the presenter is requested before then.
     */
    public Provider<LoginPresenter> presenterProvider;
    public AppCompatEditText passwordEditText;
    public CheckBox rememberMeCheckBox;

    /**
     * Zero-argument function the presenter delegate calls to obtain a LoginPresenter; each call
     * takes one from presenterProvider.
     */
    public final class PresenterFactory extends Lambda<LoginPresenter> implements Function0<LoginPresenter> {
        @Override
        public final LoginPresenter invoke() {
            Provider<LoginPresenter> provider = LoginFragment.this.presenterProvider;
            if (provider != null) {
                return provider.get();
            }
            Intrinsics.throwUninitializedPropertyAccessException("loginPresenter");
            throw null;
        }

        public PresenterFactory() {
            super(0);
        }
    }


    public LoginFragment() {
        PresenterFactory presenterFactory = new PresenterFactory();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        // The MvpDelegate comes from the base class and is null-checked first, so a missing
        // delegate fails here at construction rather than on first presenter access.
        this.presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, LoginPresenter.class.getName() + ".presenter", presenterFactory);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Shared by LoginClickListener and the editor action handler so both read the password field
     * with the same not-yet-bound check.
     */
    public static final AppCompatEditText getPasswordEditText(LoginFragment loginFragment) {
        AppCompatEditText editText = loginFragment.passwordEditText;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
        throw null;
    }

    /**
     * Static so LoginClickListener, which holds only a LoginFragment reference, reaches the
     * presenter through the same delegate.
     */
    public static final LoginPresenter getPresenter(LoginFragment loginFragment) {
        return (LoginPresenter) loginFragment.presenterDelegate.getValue(loginFragment, DELEGATED_PROPERTIES[0]);
    }

    @Override
    public void onRetry() {
        ((LoginPresenter) this.presenterDelegate.getValue(this, DELEGATED_PROPERTIES[0])).retry();
    }

    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Casts the application component to DaggerAppComponent to read its LoginPresenter
        // provider. Done before super.onCreate so the provider is already present if the base
        // class's creation step asks the delegate for the presenter.
        this.presenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).loginPresenterProvider;
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View emailView = view.findViewById(R.id.input_email);
        Intrinsics.checkNotNullExpressionValue(emailView, "view.findViewById(R.id.input_email)");
        this.emailEditText = (AppCompatEditText) emailView;
        // Clears any error set by showEmailError as soon as the text changes, so a stale message
        // does not linger while the user corrects the email.
        this.emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                AppCompatEditText editText = LoginFragment.this.emailEditText;
                if (editText != null) {
                    editText.setError(null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                    throw null;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        View passwordView = view.findViewById(R.id.input_password);
        Intrinsics.checkNotNullExpressionValue(passwordView, "view.findViewById(R.id.input_password)");
        this.passwordEditText = (AppCompatEditText) passwordView;
        // Same error clearing for the password field, undoing showPasswordError on the next edit.
        this.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                AppCompatEditText editText = LoginFragment.this.passwordEditText;
                if (editText != null) {
                    editText.setError(null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                    throw null;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        AppCompatEditText passwordEditText = this.passwordEditText;
        if (passwordEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
            throw null;
        }
        // Lets the keyboard's done key submit the form: it hides the soft keyboard, then calls
        // login with the same two field values the login button sends, and returns true to mark
        // the action handled.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 6 is the IME "done" action
                if (i != 6) {
                    // Returning false leaves other editor actions to the default handling.
                    return false;
                }
                // The keyboard is hidden only when the fragment still has a context and the
                // service is an InputMethodManager; otherwise the login still proceeds.
                Object systemService = null;
                Context context = LoginFragment.this.getContext();
                if (context != null) {
                    systemService = context.getSystemService("input_method");
                }
                if (!(systemService instanceof InputMethodManager)) {
                    systemService = null;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(LoginFragment.getPasswordEditText(LoginFragment.this).getWindowToken(), 0);
                }
                LoginPresenter presenter = LoginFragment.getPresenter(LoginFragment.this);
                AppCompatEditText editText = LoginFragment.this.emailEditText;
                if (editText != null) {
                    presenter.login(String.valueOf(editText.getText()), String.valueOf(LoginFragment.getPasswordEditText(LoginFragment.this).getText()));
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
                throw null;
            }
        });
        View loginView = view.findViewById(R.id.button_login);
        Intrinsics.checkNotNullExpressionValue(loginView, "view.findViewById(R.id.button_login)");
        Button button = (Button) loginView;
        this.loginButton = button;
        // Action 0 makes the listener log in; 700 is the same interval value given to the
        // forgot-password link below.
        CommonUtils.setDebouncedClickListener(button, 700L, new LoginClickListener(0, this));
        View forgotView = view.findViewById(R.id.button_forgot_password);
        Intrinsics.checkNotNullExpressionValue(forgotView, "view.findViewById(R.id.button_forgot_password)");
        TextView textView = (TextView) forgotView;
        this.forgotPasswordView = textView;
        // Action 1 routes through the presenter's view state to navigateToForgotPasswordView.
        CommonUtils.setDebouncedClickListener(textView, 700L, new LoginClickListener(1, this));
        View rememberMeView = view.findViewById(R.id.state_remember_me);
        Intrinsics.checkNotNullExpressionValue(rememberMeView, "view.findViewById(R.id.state_remember_me)");
        CheckBox checkBox = (CheckBox) rememberMeView;
        this.rememberMeCheckBox = checkBox;
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Each toggle sends the new checked state to the presenter immediately; nothing
                // here reads a stored value back into the box.
                LoginFragment.getPresenter(LoginFragment.this).setRememberMe(checked);
            }
        });
    }

    @Override
    public void navigateToForgotPasswordView() {
        // Opens the password-recovery web page in whatever app handles ACTION_VIEW for that
        // address; startActivity throws ActivityNotFoundException if none does.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://account.example/forgot-password")));
    }

    @Override
    public void navigateToClientHomeView() {
        // Does nothing when the fragment is detached; otherwise starts the client main screen and
        // finishes the current activity so Back does not return to login.
        Activity activity = getActivity();
        if (activity != null) {
            ClientMainActivity.Companion companion2 = ClientMainActivity.Companion;
            Intrinsics.checkNotNullExpressionValue(activity, "this");
            activity.startActivity(companion2.createIntent(activity));
            activity.finish();
        }
    }

    @Override
    public void navigateToMainView() {
        // Same pattern as navigateToClientHomeView, but opens the provider main screen.
        Activity activity = getActivity();
        if (activity != null) {
            ProviderMainActivity.Companion companion2 = ProviderMainActivity.Companion;
            Intrinsics.checkNotNullExpressionValue(activity, "this");
            activity.startActivity(companion2.createIntent(activity));
            activity.finish();
        }
    }

    @Override
    public void showEmailError(int i) {
        AppCompatEditText editText = this.emailEditText;
        if (editText != null) {
            // i is a string resource id resolved through getString; the text watcher on this field
            // clears the error on the next edit.
            editText.setError(getString(i));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
            throw null;
        }
    }

    @Override
    public void showPasswordError(int i) {
        AppCompatEditText editText = this.passwordEditText;
        if (editText != null) {
            editText.setError(getString(i));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
            throw null;
        }
    }
}
