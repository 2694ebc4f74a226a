/*
 * Stand-in for the AWS Android SDK's Cognito user pools client
 * (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry): only the members the
 * app calls. Sign-in and token refresh go to the stand-in API server (stubs/api-server).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.Map;

/** The user name and password a sign-in uses. */
public class AuthenticationDetails {
    private final String userId;
    private final String password;
    private final Map<String, String> validationData;

    public AuthenticationDetails(String userId, String password, Map<String, String> validationData) {
        this.userId = userId;
        this.password = password;
        this.validationData = validationData;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public Map<String, String> getValidationData() {
        return validationData;
    }
}
