/*
 * Stand-in for com.amazonaws.AmazonClientException of the AWS Android SDK (aws-android-sdk-core
 * 2.22; not served by the registry): only the members the app calls.
 */
package com.amazonaws;

/** A failure on the client side, e.g. the service could not be reached (cause: UnknownHostException). */
public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
