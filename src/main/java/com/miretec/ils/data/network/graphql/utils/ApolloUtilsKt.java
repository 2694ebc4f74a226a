/*
 * Turns a possibly null list into an Apollo Input value, which is marked defined only when the
 * list has a non-null element.
 */
package com.miretec.ils.data.network.graphql.utils;

import com.apollographql.apollo.api.Input;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApolloUtilsKt {
  public static final <T> Input<List<T>> createInput(List<?> list) {
    // For example, [null, null] counts as empty and gives the undefined input, while [null, x]
    // passes the list through unchanged with its null included.
    boolean hasItems = list != null && !CollectionsKt.filterNotNull(list).isEmpty();
    return hasItems ? (list != null ? (new Input<>((List<T>) list, true)) : (new Input<List<T>>(null, false))) : (new Input<List<T>>(null, false));
  }
}
