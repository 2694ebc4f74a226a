/*
 * Builds sort arguments as lists of strings. Each inner list is a field name followed by a
 * direction such as asc or desc, and sortParametersOf applies one direction to many fields.
 */
package com.miretec.ils.data.network.graphql.utils;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class QueryUtilsKt {
  public static final String ASCENDING = "asc";
  public static final String DESCENDING = "desc";
  public static final String NO_FILTERING = "";

  /**
   * For ("name", "desc") the result is [name, desc]; for ("name", " ") it is [name].
   */
  public static final List<String> sortParameterOf(String rename, String sortType) {
    Iterable parameters = CollectionsKt.listOf(new String[]{rename, sortType});
    List<String> destination = new ArrayList<>();

    // Blank parts are left out of the sort parameter
    for (Object element : parameters) {
      String it = (String) element;
      if (!StringsKt.isBlank(it)) {
        destination.add(it);
      }
    }

    return destination;
  }

  public static final List<List<String>> sortParameters(List<String>... params) {
    return ArraysKt.asList(params);
  }

  /**
   * sortParametersOf("desc", "a", "b") yields [[a, desc], [b, desc]], and calling it with no
   * fields gives an empty list.
   */
  public static final List<List<String>> sortParametersOf(String sortType, String... params) {
    List<List<String>> arrayList = new ArrayList<>(params.length);

    for (String item : params) {
      arrayList.add(sortParameterOf(item, sortType));
    }

    return arrayList;
  }
}
