/*
 * Holds optional filters for a sessions query and writes them out as a GraphQL input object. Each
 * field is an Apollo Input, and the marshaller writes a field only when it is defined, so absent
 * filters are left out of the request.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter

/**
 * Every filter defaults to absent, so FilterSessionsInput() writes no fields at all.
 */
data class FilterSessionsInput(
  val productIds: Input<List<Int>> = Input.absent(),
  val productEventIds: Input<List<Int>> = Input.absent(),
  val startedAt: Input<FilterSessionStartedAtInput> = Input.absent(),
  val types: Input<List<String>> = Input.absent(),
  val userIds: Input<List<Int>> = Input.absent()
) : InputType {

  /**
   * For Java callers, who pass Kotlin's default-argument mask: an argument whose bit is set in
   * [defaultsMask], or that is null, stays at its default (absent).
   */
  constructor(
    productIds: Input<List<Int>>?,
    productEventIds: Input<List<Int>>?,
    startedAt: Input<FilterSessionStartedAtInput>?,
    types: Input<List<String>>?,
    userIds: Input<List<Int>>?,
    defaultsMask: Int,
    marker: Any?
  ) : this(
    defaultInput(productIds, defaultsMask, 0),
    defaultInput(productEventIds, defaultsMask, 1),
    defaultInput(startedAt, defaultsMask, 2),
    defaultInput(types, defaultsMask, 3),
    defaultInput(userIds, defaultsMask, 4)
  )
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (productIds.defined) {
      // When the list is defined but null, let yields null and writeList receives null rather than
      // a ListWriter.
      it.writeList("productIds", productIds.value?.let { it0 -> ListWriter { value ->
        for (item in it0) {
          value.writeInt(item)
        }
      } })
    }
    if (productEventIds.defined) {
      it.writeList("productEventIds", productEventIds.value?.let { it0 -> ListWriter {
          value ->
        for (item in it0) {
          value.writeInt(item)
        }
      } })
    }
    if (startedAt.defined) {
      // The nested input's own marshaller writes the fields inside startedAt.
      it.writeObject("startedAt", startedAt.value?.marshaller())
    }
    if (types.defined) {
      it.writeList("types", types.value?.let { it0 -> ListWriter { value ->
        for (item in it0) {
          // Types are written as strings, while the three id lists are written as ints.
          value.writeString(item)
        }
      } })
    }
    if (userIds.defined) {
      it.writeList("userIds", userIds.value?.let { it0 -> ListWriter { value ->
        for (item in it0) {
          value.writeInt(item)
        }
      } })
    }
  }
}
