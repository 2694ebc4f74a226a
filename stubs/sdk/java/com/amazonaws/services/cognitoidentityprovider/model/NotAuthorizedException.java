/*
 * Stand-in for com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException of the
 * AWS Android SDK (aws-android-sdk-cognitoidentityprovider 2.22; not served by the registry).
 */
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

/** Wrong user name or password, a disabled user, or an invalid refresh token (status 400). */
public class NotAuthorizedException extends AmazonServiceException {
    public NotAuthorizedException(String message) {
        super(message);
        setErrorCode("NotAuthorizedException");
        setStatusCode(400);
        setServiceName("AmazonCognitoIdentityProvider");
    }
}
