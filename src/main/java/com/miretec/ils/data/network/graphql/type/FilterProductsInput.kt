package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2

data class FilterProductsInput (
  val category: k_2<String> = k_2(null, false),
  val ids: k_2<List<Int?>> = k_2(null, false),
  val updatedAt: k_2<FilterProductsUpdatedAtInput> = k_2(null, false)
) : l_2 {
  /**
   * Each field goes out only when its b is true; a null a is then passed as null.
   */
  override fun marshaller(): f_2  = f_2 {
    writer->
    if (category.b) writer.e("category", category.a)
    if (ids.b) `writer`.c("ids", ids.a?.let { FilterProductsInputIdsWriter(it) })
    if (updatedAt.b) `writer`.b("updatedAt", updatedAt.a?.marshaller())
  }
}
