package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2

data class FilterProductEventsInput (
  val order: k_2<FilterProductEventOrderInput> = k_2(null, false),
  val productIds: k_2<List<Int?>> = k_2(null, false),
  val types: k_2<List<String?>> = k_2(null, false),
  val updatedAt: k_2<FilterProductEventsUpdatedAtInput> = k_2(null, false)
) : l_2 {
  /**
   * A field is written only when its b is true; if b is true but a is null, null is passed on
   * instead.
   */
  override fun marshaller(): f_2  = f_2 {
    writer->
    if (order.b) `writer`.b("order", order.a?.marshaller())
    if (productIds.b) `writer`.c("productIds", productIds.a?.let { FilterProductEventsInputProductIdsWriter(it) })
    if (types.b) `writer`.c("types", types.a?.let { FilterProductEventsInputTypesWriter(it) })
    if (updatedAt.b) `writer`.b("updatedAt", updatedAt.a?.marshaller())
  }
}
