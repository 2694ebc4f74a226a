package com.miretec.ils.data.manager.media;

import j.p.c.f_2;

/**
 * Abstract base for checked failures; the subclasses shown pass null for both arguments.
 */
public abstract class SessionProgramException extends Exception {
    public SessionProgramException(Exception exception, f_2 marker) {
        super((Throwable) null);
    }
}
