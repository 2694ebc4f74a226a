/*
 * Stand-in for the AWS Android SDK's Cognito user pools client
 * (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry): only the members the
 * app calls. Sign-in and token refresh go to the stand-in API server (stubs/api-server).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

/** Handed to AuthenticationHandler.getAuthenticationDetails; continueTask signs in with the details set. */
public class AuthenticationContinuation {
    private final CognitoUser user;
    private final AuthenticationHandler callback;
    private final boolean runInBackground;
    private AuthenticationDetails authenticationDetails;

    public AuthenticationContinuation(CognitoUser user, boolean runInBackground, AuthenticationHandler callback) {
        this.user = user;
        this.runInBackground = runInBackground;
        this.callback = callback;
    }

    public void setAuthenticationDetails(AuthenticationDetails authenticationDetails) {
        this.authenticationDetails = authenticationDetails;
    }

    public void continueTask() {
        final AuthenticationDetails details = authenticationDetails;
        if (runInBackground) {
            new Thread(() -> user.initiateUserAuthentication(details, callback, true)).start();
        } else {
            user.initiateUserAuthentication(details, callback, false);
        }
    }
}
