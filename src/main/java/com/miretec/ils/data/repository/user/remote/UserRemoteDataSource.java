/*
 * Builds GraphQL user queries for UserService. getCurrentUser passes straight through, getUserById
 * filters on one id and requests offset 0 with limit 1, and getUsers turns a string-keyed map into
 * a FilterUsersInput plus sort and paging Inputs, dropping any entry of the wrong type. Each takes
 * a Continuation and returns the service's Object.
 */
package com.miretec.ils.data.repository.user.remote;

import app.analytics.Outcome;

import com.apollographql.apollo.api.Input;
import kotlin.collections.CollectionsKt;

import com.miretec.ils.data.network.graphql.services.UserService;
import com.miretec.ils.data.network.graphql.type.FilterUsersInput;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class UserRemoteDataSource {
    private final UserService userService;

    public UserRemoteDataSource(UserService userService) {
        Intrinsics.checkNotNullParameter(userService, "userService");
        this.userService = userService;
    }

    public final Object getCurrentUser(Continuation<? super Outcome> continuation) {
        return this.userService.getCurrentUser(continuation);
    }

    /**
     * For userId 42 the filter's sixth argument is the list [42], with an empty sort list, offset
     * 0 and limit 1, so only the first match is requested.
     */
    public final Object getUserById(int userId, Continuation<? super Outcome> continuation) {
        // 8159 marks every argument except the sixth as left to its default value
        return this.userService.getUsers(Input.fromNullable(new FilterUsersInput(null, null, null, null, null, Input.fromNullable(CollectionsKt.listOf(new Integer(userId))), null, null, null, null, null, null, null, 8159, null)), Input.fromNullable(CollectionsKt.emptyList()), Input.fromNullable(new Integer(0)), Input.fromNullable(new Integer(1)), continuation);
    }

    public final Object getUsers(Map<String, ? extends Object> map, Continuation<? super Outcome> continuation) {
        Object limitObject;
        UserService service = this.userService;
        Object providerIdValue = map.get("filter.providerId");
        if (!(providerIdValue instanceof Integer)) {
            providerIdValue = null;
        }
        Integer providerId = (Integer) providerIdValue;
        // Unboxes and reboxes the provider id; a missing or non-Integer value stays null inside
        // the Input.
        Input providerIdInput = Input.fromNullable(providerId != null ? new Integer(providerId.intValue()) : null);
        Object roleValue = map.get("role");
        if (!(roleValue instanceof List)) {
            roleValue = null;
        }
        // A role value that is not a List, such as a single string, is dropped to null.
        Input roleInput = Input.fromNullable((List) roleValue);
        Object suspendedValue = map.get("isSuspended");
        if (!(suspendedValue instanceof Boolean)) {
            suspendedValue = null;
        }
        Boolean suspended = (Boolean) suspendedValue;
        // A missing or non-Boolean suspended value is sent as false rather than left out; archived
        // below follows the same rule.
        Input suspendedInput = Input.fromNullable(suspended != null ? suspended.booleanValue() : false);
        Object archivedValue = map.get("isArchived");
        if (!(archivedValue instanceof Boolean)) {
            archivedValue = null;
        }
        // A string such as "true" fails the Boolean test, so the filter below gets false.
        Boolean archived = (Boolean) archivedValue;
        // 6463 marks every argument except archived, suspended, provider id and role as left to its default value
        FilterUsersInput filterUsersInput = new FilterUsersInput(null, null, null, null, null, null, Input.fromNullable(archived != null ? archived.booleanValue() : false), suspendedInput, null, providerIdInput, roleInput, null, null, 6463, null);
        Object sortValue = map.get("sort.params");
        if (!(sortValue instanceof List)) {
            sortValue = null;
        }
        // Sort, offset and limit follow the same rule: a missing or mistyped entry becomes null
        // inside its Input, so a Long limit like 10L is lost.
        Input sortInput = Input.fromNullable((List) sortValue);
        Object offsetValue = map.get("pagination.offset");
        if (!(offsetValue instanceof Integer)) {
            offsetValue = null;
        }
        Input offsetInput = Input.fromNullable((Integer) offsetValue);
        Object limitValue = map.get("pagination.limit");
        if (limitValue instanceof Integer) {
            limitObject = limitValue;
        } else {
            limitObject = null;
        }
        Input limitInput = Input.fromNullable((Integer) limitObject);
        // The filter is wrapped in one more Input before the call.
        return service.getUsers(Input.fromNullable(filterUsersInput), sortInput, offsetInput, limitInput, continuation);
    }
}
