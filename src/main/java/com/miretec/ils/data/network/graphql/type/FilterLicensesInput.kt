package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2
import b.e.a.i.w.h_2

data class FilterLicensesInput(
  val isActive: k_2<Boolean> = k_2(null, false),
  val productIds: k_2<List<Int>> = k_2(null, false),
  val updatedAt: k_2<FilterLicensesUpdatedAtInput> = k_2(null, false)
) : l_2 {
  fun marshaller(): f_2 = object : f_2 {
    override fun marshal(writer: h_2) {
    if (isActive.b) {
        writer.f("isActive", isActive.a as Boolean?)
    }
    if (productIds.b) {
        // When set, a null productIds is passed as null, not as an empty list; otherwise each id
        // is written in list order.
        writer.c("productIds", if (productIds.a != null) h_2.b_2 { listItemWriter ->
        (productIds.a as List<Int>).forEach { listItemWriter.b(it) }
        } else null)
    }
    if (updatedAt.b) {
        writer.b("updatedAt", updatedAt.a?.marshaller())
    }
    }
  }
}
