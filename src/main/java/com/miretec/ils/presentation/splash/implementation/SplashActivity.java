/*
 * Shows the splash screen: onCreate animates the logo, and a Moxy-managed SplashPresenter decides
 * which screen comes next by calling one of the navigate methods. The presenter is created lazily
 * through presenterDelegate, which asks PresenterProvider for an instance, and PresenterProvider
 * reads the Dagger provider that onCreate stores. Each navigate method starts its target activity
 * and then calls finish(), which removes the splash from the back stack. onRetry sends a retry to
 * the same presenter instance.
 */
package com.miretec.ils.presentation.splash.implementation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import app.di.DaggerAppComponent;
import app.base.BaseActivity;
import app.splash.view.MessageView;

import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.auth.AuthActivity;
import com.miretec.ils.presentation.main.implementation.ClientMainActivity;
import com.miretec.ils.presentation.main.implementation.ProviderMainActivity;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class SplashActivity extends BaseActivity implements MessageView {
    /**
     * Holds one property reference, the key argument that onRetry passes to
     * presenterDelegate.getValue.
     */
    public static final KProperty[] delegatedProperties;
    public ImageView logoImageView;
    public final int layoutId = R.layout.activity_splash;
    public Provider<SplashPresenter> splashPresenterProvider;
    public final MoxyKtxDelegate presenterDelegate;

    /**
     * Called by the delegate when it needs a presenter; it throws unless onCreate has already set
     * splashPresenterProvider.
     */
    public final class PresenterProvider extends Lambda implements Function0 {
        public PresenterProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            Provider provider = SplashActivity.this.splashPresenterProvider;
            if (provider != null) {
                return (SplashPresenter) provider.get();
            }
            Intrinsics.throwUninitializedPropertyAccessException("splashPresenter");
            throw null;
        }
    }

    static {
        KProperty[] properties = new KProperty[1];
        // Describes the "presenter" property by name and getter signature for the delegate lookup.
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(SplashActivity.class, "presenter", "getPresenter()Lcom/miretec/ils/presentation/splash/implementation/SplashPresenter;", 0);
        properties[0] = presenterProperty;
        delegatedProperties = properties;
    }

    @Override
    public void navigateToClientScreen() {
        // Starting first and finishing after means Back from the client screen cannot reach the
        // splash again.
        startActivity(ClientMainActivity.Companion.createIntent(this));
        finish();
    }

    @Override
    public void navigateToLoginScreen() {
        // This check always passes, since the argument is the activity itself.
        Intrinsics.checkNotNullParameter(this, "context");
        startActivity(new Intent(this, AuthActivity.class));
        finish();
    }

    @Override
    public void navigateToMainScreen() {
        startActivity(ProviderMainActivity.Companion.createIntent(this));
        finish();
    }

    @Override
    public void onRetry() {
        ((SplashPresenter) this.presenterDelegate.getValue(this, delegatedProperties[0])).retryExecution();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the provider is already in place if the presenter is
        // created during that call.
        this.splashPresenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).splashPresenterProvider;
        super.onCreate(bundle);
        View findViewById = findViewById(R.id.image_logo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.image_logo)");
        this.logoImageView = (ImageView) findViewById;
        // Scales the logo from 2x down to 1x around its centre (pivot type 1 is relative to the
        // view, at 0.5, 0.5).
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(2000);
        // Repeat count 2 with reverse mode (2) gives three passes of 2000 ms each (shrink, grow,
        // shrink). That is 6 seconds in all, and the logo ends at normal size.
        scaleAnimation.setRepeatCount(2);
        scaleAnimation.setRepeatMode(2);
        ImageView imageView = this.logoImageView;
        // This cannot be null here, because the field was assigned just above.
        if (imageView != null) {
            imageView.startAnimation(scaleAnimation);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("logoImageView");
            throw null;
        }
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    /**
     * The delegate key is the presenter class name plus ".presenter", which gives
     * "com.miretec.ils.presentation.splash.implementation.SplashPresenter.presenter".
     */
    public SplashActivity() {
        PresenterProvider presenterProvider = new PresenterProvider();
        MvpDelegate mvpDelegate = getMvpDelegate();
        Intrinsics.checkNotNullExpressionValue(mvpDelegate, "mvpDelegate");
        StringBuilder sb = new StringBuilder();
        Class cls = SplashPresenter.class;
        sb.append(cls.getName());
        sb.append(".presenter");
        presenterDelegate = new MoxyKtxDelegate(mvpDelegate, sb.toString(), presenterProvider);
    }
}
