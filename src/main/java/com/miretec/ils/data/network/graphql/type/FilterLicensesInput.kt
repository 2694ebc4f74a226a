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
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
    if (isActive.defined) {
        writer.writeBoolean("isActive", isActive.value as Boolean?)
    }
    if (productIds.defined) {
        // When set, a null productIds is passed as null, not as an empty list; otherwise each id
        // is written in list order.
        writer.writeList("productIds", if (productIds.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        (productIds.value as List<Int>).forEach { listItemWriter.writeInt(it) }
        } else null)
    }
    if (updatedAt.defined) {
        writer.writeObject("updatedAt", updatedAt.value?.marshaller())
    }
    }
  }
}
