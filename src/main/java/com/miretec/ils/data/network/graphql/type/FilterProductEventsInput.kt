/*
 * Holds the optional filters of a product-events query and writes them as GraphQL input, skipping
 * any field left Input.absent(); lists go through per-element writers and nested objects through
 * their own marshallers.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class FilterProductEventsInput (
  val order: Input<FilterProductEventOrderInput> = Input.absent(),
  val productIds: Input<List<Int?>> = Input.absent(),
  val types: Input<List<String?>> = Input.absent(),
  val updatedAt: Input<FilterProductEventsUpdatedAtInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller  = InputFieldMarshaller {
    writer->
    if (order.defined) `writer`.writeObject("order", order.value?.marshaller())
    if (productIds.defined) `writer`.writeList("productIds", productIds.value?.let { FilterProductEventsInputProductIdsWriter(it) })
    if (types.defined) `writer`.writeList("types", types.value?.let { FilterProductEventsInputTypesWriter(it) })
    if (updatedAt.defined) `writer`.writeObject("updatedAt", updatedAt.value?.marshaller())
  }
}
