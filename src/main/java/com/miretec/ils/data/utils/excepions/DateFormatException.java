/*
 * Unchecked exception that wraps a throwable as its cause, with the message derived from that
 * cause.
 */
package com.miretec.ils.data.utils.excepions;

public final class DateFormatException extends RuntimeException {
    public DateFormatException(Throwable throwable) {
        super(throwable);
    }
}
