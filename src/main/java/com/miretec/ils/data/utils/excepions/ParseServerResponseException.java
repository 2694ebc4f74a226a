/*
 * Unchecked exception that wraps the given throwable as its cause, with the message taken from
 * that cause.
 */
package com.miretec.ils.data.utils.excepions;

public final class ParseServerResponseException extends RuntimeException {
    public ParseServerResponseException(Throwable th) {
        super(th);
    }
}
