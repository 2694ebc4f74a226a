/*
 * Abstract checked base of FeatureFailedException and NoEmptySpaceException; instances carry no
 * message or cause.
 */
package com.miretec.ils.data.manager.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionProgramException extends Exception {
    public SessionProgramException(Exception exception, DefaultConstructorMarker marker) {
        super((Throwable) null);
    }
}
