/*
 * Read-only contract whose three getters return boxed values, so each may be null.
 */
package com.miretec.ils.data.repository.user.preferences;

public interface NextSessionEntity {
    Integer getProductEventId();

    Integer getStartPosition();

    Boolean isFinished();
}
