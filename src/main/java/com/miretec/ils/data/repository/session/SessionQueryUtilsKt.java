/*
 * Exposes one string constant, "startedAt", as a shared key for session queries.
 */
package com.miretec.ils.data.repository.session;

public final class SessionQueryUtilsKt {
    public static final String KEY_SESSION_STARTED_AT = "startedAt";
}
