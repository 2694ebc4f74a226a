/*
 * Turns session data into GraphQL inputs for SessionsService: createSession maps an entity onto a
 * CreateSessionInput, and getSessions reads loosely typed filter, sort and paging entries from a
 * string-keyed map. Both take a Continuation, so they are Kotlin suspending calls whose Object
 * result is the service's own.
 */
package com.miretec.ils.data.repository.session.remote;

import app.analytics.Outcome;
import app.util.DateUtils;
import app.util.GsonHolder;

import com.apollographql.apollo.api.Input;
import kotlin.collections.CollectionsKt;

import com.miretec.ils.data.network.graphql.services.SessionsService;
import com.miretec.ils.data.network.graphql.type.CreateSessionInput;
import com.miretec.ils.data.network.graphql.type.FilterSessionsInput;
import com.miretec.ils.data.repository.session.ProductEventSessionEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class SessionsRemoteDataSource {
    private final SessionsService sessionsService;

    public SessionsRemoteDataSource(SessionsService sessionsService) {
        Intrinsics.checkNotNullParameter(sessionsService, "sessionsService");
        this.sessionsService = sessionsService;
    }

    public final Object createSession(ProductEventSessionEntity productEventSessionEntity, Continuation<? super Outcome> continuation) {
        SessionsService service = this.sessionsService;
        // data and metadata become JSON strings through GsonHolder.dateGson, and startedAt is
        // shifted to UTC before DateUtils.toHumanDate formats it with a null format argument. The
        // product id, product event id and user id are passed bare, while every other field is
        // wrapped with Input.fromNullable.
        CreateSessionInput createSessionInput = new CreateSessionInput(Input.fromNullable(GsonHolder.dateGson.toJson(productEventSessionEntity.getData())), Input.fromNullable(GsonHolder.dateGson.toJson(productEventSessionEntity.getMetadata())), productEventSessionEntity.getProductId(), productEventSessionEntity.getProductEventId(), Input.fromNullable(DateUtils.toHumanDate(DateUtils.toUtc(productEventSessionEntity.getStartedAt()), (java.text.SimpleDateFormat) null)), Input.fromNullable(new Integer(productEventSessionEntity.getTotalTime())), Input.fromNullable(new Integer(productEventSessionEntity.getTotalInteractionTime())), productEventSessionEntity.getUserId(), Input.fromNullable(productEventSessionEntity.getType()));
        return service.createSession(createSessionInput, continuation);
    }

    public final Object getSessions(Map<String, ? extends Object> map, Continuation<? super Outcome> continuation) {
        SessionsService service = this.sessionsService;
        Object userIdsValue = map.get("user.id");
        List userIds = (List) (!(userIdsValue instanceof List) ? null : userIdsValue);
        // A key that is missing or holds something other than a List gives an Input whose second
        // argument is false, which marks the field as not set; the two id keys below follow the
        // same rule. For example, {"user.id": [7]} sets only the user filter.
        Input userIdsInput = userIds != null ? new Input<>(userIds, true) : new Input<>(null, false);
        Object productIdsValue = map.get("product.id");
        List productIds = (List) (!(productIdsValue instanceof List) ? null : productIdsValue);
        Input productIdsInput = productIds != null ? new Input<>(productIds, true) : new Input<>(null, false);
        Object productEventIdsValue = map.get("product.event.id");
        List productEventIds = (List) (!(productEventIdsValue instanceof List) ? null : productEventIdsValue);
        Input productEventIdsInput = productEventIds != null ? new Input<>(productEventIds, true) : new Input<>(null, false);
        // The type filter is always the single value "ssp", whatever the map holds.
        Input typesInput = new Input<>(CollectionsKt.listOf("ssp"), true);
        // 4 marks the third argument as left to its default value
        FilterSessionsInput filterSessionsInput = new FilterSessionsInput(productIdsInput, productEventIdsInput, null, typesInput, userIdsInput, 4, null);
        Object sortValue = map.get("sort.params");
        List sortParams = (List) (!(sortValue instanceof List) ? null : sortValue);
        Object offsetValue = map.get("pagination.offset");
        Integer offset = (Integer) (!(offsetValue instanceof Integer) ? null : offsetValue);
        Object limitValue = map.get("pagination.limit");
        // Sort, offset and limit are passed as plain values, not Input wrappers; a value of the
        // wrong type becomes null, so a limit stored as the Long 10L arrives as null.
        Integer limit = (Integer) (limitValue instanceof Integer ? limitValue : null);
        return service.getSessions(filterSessionsInput, sortParams, offset, limit, continuation);
    }
}
