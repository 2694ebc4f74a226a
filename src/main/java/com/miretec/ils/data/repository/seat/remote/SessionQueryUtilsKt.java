package com.miretec.ils.data.repository.seat.remote;

/**
 * Contains query keys used for seat queries
 */
public final class SessionQueryUtilsKt {
    //region Custom Keys
    public static final String KEY_SEAT_STATUS  = "seat.status";
    // endregion
}
