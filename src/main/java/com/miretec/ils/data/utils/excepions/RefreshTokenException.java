/*
 * Unchecked exception holding the given throwable as its cause, so the message comes from that
 * cause.
 */
package com.miretec.ils.data.utils.excepions;

public final class RefreshTokenException extends RuntimeException {
    public RefreshTokenException(Throwable th) {
        super(th);
    }

}
