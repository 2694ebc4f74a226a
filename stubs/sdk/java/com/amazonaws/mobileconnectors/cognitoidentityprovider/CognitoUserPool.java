/*
 * Stand-in for the AWS Android SDK's Cognito user pools client
 * (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry): only the members the
 * app calls. Sign-in and token refresh go to the stand-in API server (stubs/api-server).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobile.config.AWSConfiguration;

/**
 * The user pool. Like the SDK it keeps the last signed-in user and each user's tokens in its own
 * SharedPreferences cache, so a kept session outlives the process.
 */
public class CognitoUserPool {
    static final String CACHE = "CognitoIdentityProviderCache";
    static final String PREFIX = "CognitoIdentityProvider.standin.";

    private final Context context;

    /**
     * The configuration argument is ignored in this stub, unlike the SDK, which reads the pool id,
     * app client id and region from it.
     */
    public CognitoUserPool(Context context, AWSConfiguration configuration) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The user last signed in on this device (its user id is null when nobody is). */
    public CognitoUser getCurrentUser() {
        return new CognitoUser(this, cache().getString(PREFIX + "LastAuthUser", null));
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    SharedPreferences cache() {
        return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }
}
