/*
 * Stand-in for the AWS Android SDK's Cognito user pools client
 * (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry): only the members the
 * app calls. Sign-in and token refresh go to the stand-in API server (stubs/api-server).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;

/** The stand-in pool asks no MFA code; continuing without a code fails as the service would. */
public class MultiFactorAuthenticationContinuation {
    private final AuthenticationHandler callback;

    public MultiFactorAuthenticationContinuation(AuthenticationHandler callback) {
        this.callback = callback;
    }

    public void continueTask() {
        callback.onFailure(new NotAuthorizedException("Invalid code or auth state for the user."));
    }
}
