/*
 * Dependency-injection provider that builds a new CognitoAuthService on every get(). It pulls the
 * user pool and then the analytics tracker from their own providers at that moment, so any reuse
 * of those objects depends on how those providers are bound.
 */
package app.auth;

import app.analytics.AnalyticsTracker;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import javax.inject.Provider;

public final class CognitoAuthServiceFactory implements Provider {
    public final Provider<AnalyticsTracker> analyticsProvider;
    public final Provider<CognitoUserPool> userPoolProvider;

    @Override
    public Object get() {
        Provider<CognitoUserPool> provider = this.userPoolProvider;
        CognitoUserPool cognitoUserPool = provider.get();
        Provider<AnalyticsTracker> provider2 = this.analyticsProvider;
        return new CognitoAuthService(cognitoUserPool, provider2.get());
    }

    public CognitoAuthServiceFactory(Provider<CognitoUserPool> provider, Provider<AnalyticsTracker> provider2) {
        this.userPoolProvider = provider;
        this.analyticsProvider = provider2;
    }
}
