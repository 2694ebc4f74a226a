/*
 * Maps a generic parameter map onto a seat filter and forwards it, together with the caller's
 * continuation, to the injected seats service, returning that call's result unchanged.
 */
package com.miretec.ils.data.repository.seat.remote;

import app.analytics.Outcome;
import com.apollographql.apollo.api.Input;

import com.miretec.ils.data.network.graphql.services.SeatsService;
import com.miretec.ils.data.network.graphql.type.FilterSeatsInput;
import com.miretec.ils.data.repository.base.BaseQueryUtilsKt;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

/**
 * Provides classes who want to retrieve the seats provided by the graphql endpoint with a means of retrieving these values
 */
public final class SeatRemoteDataSource {
    private final SeatsService seatsService;

    public final Object getSeats(Map<String, ? extends Object> params, Continuation<? super Outcome> $completion) {
        Object seatState = params.get(SessionQueryUtilsKt.KEY_SEAT_STATUS);
        // Seat status must be a String such as SEAT_STATE_ACTIVE, and user and licence ids must be
        // Lists; a value of any other type is dropped to null.
        seatState = seatState instanceof String ? seatState : null;
        Object usersId = params.get(BaseQueryUtilsKt.KEY_USER_ID);
        usersId = usersId instanceof List ? usersId : null;
        Object licensesId = params.get(BaseQueryUtilsKt.KEY_LICENCE_ID);
        licensesId = licensesId instanceof List ? licensesId : null;

        // Licence ids fill the first slot, status the second and user ids the fourth. An absent
        // value becomes an undefined Input rather than a defined null.
        FilterSeatsInput filterParam = new FilterSeatsInput(
                licensesId != null ? new Input(licensesId, true) : new Input(null, false),
                seatState != null ? new Input(seatState, true) : new Input(null, false),
                null,
                usersId != null ? new Input(usersId, true) : new Input(null, false),
                4,
                null);
        return this.seatsService.getSeats(filterParam, $completion);
    }

    public SeatRemoteDataSource(SeatsService seatsService) {
        this.seatsService = seatsService;
    }
}
