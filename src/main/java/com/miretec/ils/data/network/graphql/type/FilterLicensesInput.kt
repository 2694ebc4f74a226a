/*
 * Builds a license filter from three optional criteria and serializes each one only when it is
 * defined. The nested updatedAt criterion hands off to FilterLicensesUpdatedAtInput's own
 * marshaller, so the writer receives it as an object field.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class FilterLicensesInput(
  val isActive: Input<Boolean> = Input.absent(),
  val productIds: Input<List<Int>> = Input.absent(),
  val updatedAt: Input<FilterLicensesUpdatedAtInput> = Input.absent()
) : InputType {

  /**
   * For Java callers, who pass Kotlin's default-argument mask: an argument whose bit is set in
   * [defaultsMask], or that is null, stays at its default (absent).
   */
  constructor(
    isActive: Input<Boolean>?,
    productIds: Input<List<Int>>?,
    updatedAt: Input<FilterLicensesUpdatedAtInput>?,
    defaultsMask: Int,
    marker: Any?
  ) : this(
    defaultInput(isActive, defaultsMask, 0),
    defaultInput(productIds, defaultsMask, 1),
    defaultInput(updatedAt, defaultsMask, 2)
  )
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
    if (isActive.defined) {
        writer.writeBoolean("isActive", isActive.value as Boolean?)
    }
    if (productIds.defined) {
        // A defined productIds holding a null list is written as null. A non-null list such as [3,
        // 7] is written item by item with writeInt.
        writer.writeList("productIds", if (productIds.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        (productIds.value as List<Int>).forEach { listItemWriter.writeInt(it) }
        } else null)
    }
    if (updatedAt.defined) {
        // A defined null updatedAt passes a null marshaller, which sends an explicit null.
        writer.writeObject("updatedAt", updatedAt.value?.marshaller())
    }
    }
  }
}
