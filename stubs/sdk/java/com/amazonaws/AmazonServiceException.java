/*
 * Stand-in for com.amazonaws.AmazonServiceException of the AWS Android SDK (aws-android-sdk-core
 * 2.22; not served by the registry): only the members the app calls, with the SDK's message form.
 */
package com.amazonaws;

/** An error answer of the service: its status code, error code and message. */
public class AmazonServiceException extends AmazonClientException {
    private final String errorMessage;
    private String errorCode;
    private int statusCode;
    private String serviceName;
    /**
     * No setter exists here, so getMessage always reads "Request ID: null"; the SDK's class has
     * setRequestId and fills it from the answer.
     */
    private String requestId;

    public AmazonServiceException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String getMessage() {
        return errorMessage + " (Service: " + serviceName + "; Status Code: " + statusCode
                + "; Error Code: " + errorCode + "; Request ID: " + requestId + ")";
    }
}
