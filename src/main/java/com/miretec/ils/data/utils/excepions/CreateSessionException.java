/*
 * Unchecked wrapper that keeps the given throwable as its cause and takes its message from that
 * cause.
 */
package com.miretec.ils.data.utils.excepions;

public final class CreateSessionException extends RuntimeException {
    public CreateSessionException(Throwable th) {
        super(th);
    }
}
