@file:JvmName("SortParameters")

package com.miretec.ils.data.network.graphql.utils

/**
 * [QueryUtilsKt.sortParametersOf] as the top-level function its Kotlin callers import: one
 * `[field, sortType]` pair per field.
 */
fun sortParametersOf(sortType: String, vararg params: String): List<List<String>> =
    QueryUtilsKt.sortParametersOf(sortType, *params)
