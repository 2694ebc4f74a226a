/*
 * Data-free SessionProgramException subtype; its protected constructor limits creation to this
 * package.
 */
package com.miretec.ils.data.manager.media;

public final class FeatureFailedException extends SessionProgramException {
    protected FeatureFailedException() {
        super(null, null);
    }
}
