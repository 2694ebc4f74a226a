/*
 * Builds the seat-query filter as an Apollo GraphQL input object. Each field is wrapped in Input
 * so "not sent" (absent, the default) differs from "sent". The marshaller writes only the defined
 * fields, under their GraphQL names. It hands updatedAt to the nested input's own marshaller and
 * writes both id lists item by item as ints.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class FilterSeatsInput(
  val licenseIds: Input<List<Int?>?> = Input.absent(),
  val status: Input<String?> = Input.absent(),
  val updatedAt: Input<FilterSeatsUpdatedAtInput?> = Input.absent(),
  val userIds: Input<List<Int?>?> = Input.absent()
) : InputType {

  /**
   * For Java callers, who pass Kotlin's default-argument mask: an argument whose bit is set in
   * [defaultsMask], or that is null, stays at its default (absent).
   */
  constructor(
    licenseIds: Input<List<Int?>?>?,
    status: Input<String?>?,
    updatedAt: Input<FilterSeatsUpdatedAtInput?>?,
    userIds: Input<List<Int?>?>?,
    defaultsMask: Int,
    marker: Any?
  ) : this(
    defaultInput(licenseIds, defaultsMask, 0),
    defaultInput(status, defaultsMask, 1),
    defaultInput(updatedAt, defaultsMask, 2),
    defaultInput(userIds, defaultsMask, 3)
  )
  /**
   * Absent fields are skipped entirely, but a defined field whose value is null is still written,
   * so the server receives an explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (licenseIds.defined) {
      // A null list becomes a null ListWriter, which sends null rather than an empty list; null
      // items inside the list are passed on as they are.
      writer.writeList("licenseIds", licenseIds.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeInt(item)
          }
        }
      })
    }

    if (status.defined) {
      writer.writeString("status", status.value)
    }

    if (updatedAt.defined) {
      writer.writeObject("updatedAt", updatedAt.value?.marshaller())
    }

    if (userIds.defined) {
      writer.writeList("userIds", userIds.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeInt(item)
          }
        }
      })
    }
  }
}
