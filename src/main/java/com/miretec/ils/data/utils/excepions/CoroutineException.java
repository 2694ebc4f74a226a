/*
 * Unchecked exception that wraps the given throwable as its cause, taking the cause's text as its
 * message.
 */
package com.miretec.ils.data.utils.excepions;

public final class CoroutineException extends RuntimeException {
    public CoroutineException(Throwable th) {
        super(th);
    }
}
