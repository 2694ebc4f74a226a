/*
 * Stand-in for the AWS Android SDK's Cognito user pools client
 * (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry): only the members the
 * app calls. Sign-in and token refresh go to the stand-in API server (stubs/api-server).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

/** The ID token: a JWT naming the user, with its expiry in the "exp" claim (seconds). */
public class CognitoIdToken extends CognitoUserToken {
    public CognitoIdToken(String jwtToken) {
        super(jwtToken);
    }

    public String getJWTToken() {
        return getToken();
    }

    /** The "exp" claim, or null when the token is not a readable JWT. */
    public Date getExpiration() {
        // An unreadable token gives null in this stub, where the SDK throws
        // CognitoParameterInvalidException.
        try {
            String[] parts = getToken().split("\\.");
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return new Date(new JSONObject(payload).getLong("exp") * 1000L);
        } catch (Exception e) {
            return null;
        }
    }
}
