/*
 * SessionProgramException subtype that carries requiredBytes, the byte count given by whoever
 * throws it.
 */
package com.miretec.ils.data.manager.media;

public final class NoEmptySpaceException extends SessionProgramException {
    public final long requiredBytes;

    public NoEmptySpaceException(long requiredBytes) {
        super(null, null);
        this.requiredBytes = requiredBytes;
    }
}
