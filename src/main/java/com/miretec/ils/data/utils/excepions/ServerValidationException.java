/*
 * Unchecked exception that stores its text in a public field; getMessage returns that field, so it
 * is null when the text is null.
 */
package com.miretec.ils.data.utils.excepions;

public final class ServerValidationException extends RuntimeException {
    public final String errorMessage;

    public ServerValidationException(String str) {
        this.errorMessage = str;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
