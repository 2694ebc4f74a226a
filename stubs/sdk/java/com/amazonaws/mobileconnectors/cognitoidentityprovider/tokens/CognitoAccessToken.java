/*
 * Stand-in for the AWS Android SDK's Cognito user pools client
 * (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry): only the members the
 * app calls. Sign-in and token refresh go to the stand-in API server (stubs/api-server).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

/** The access token (a JWT). */
public class CognitoAccessToken extends CognitoUserToken {
    public CognitoAccessToken(String jwtToken) {
        super(jwtToken);
    }

    public String getJWTToken() {
        return getToken();
    }
}
