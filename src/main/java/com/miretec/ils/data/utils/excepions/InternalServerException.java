/*
 * Unchecked exception that keeps a plain text message in a public field; getMessage returns that
 * field, so it is null when null is passed.
 */
package com.miretec.ils.data.utils.excepions;

public final class InternalServerException extends RuntimeException {
    public final String errorMessage;

    public InternalServerException(String str) {
        this.errorMessage = str;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
