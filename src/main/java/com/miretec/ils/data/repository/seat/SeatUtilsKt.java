package com.miretec.ils.data.repository.seat;

/**
 * Contains constant values used for querying a particular seat
 */
public final class SeatUtilsKt {
    // region Seat State
    public static final String SEAT_STATE_ACTIVE = "active";
    /**
     * Plain String constants. Nothing in getSeats limits a state to these values.
     */
    public static final String SEAT_STATE_INACTIVE = "inactive";
    public static final String SEAT_STATE_SUSPENDED = "suspended";
    //endregion
}
