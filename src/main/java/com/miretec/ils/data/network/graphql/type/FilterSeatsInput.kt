package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2
import b.e.a.i.w.h_2

data class FilterSeatsInput(
  val licenseIds: k_2<List<Int?>?> = k_2<List<Int?>?>(null, false),
  val status: k_2<String?> = k_2<String?>(null, false),
  val updatedAt: k_2<FilterSeatsUpdatedAtInput?> = k_2<FilterSeatsUpdatedAtInput?>(null, false),
  val userIds: k_2<List<Int?>?> = k_2<List<Int?>?>(null, false)
) : l_2 {
  /**
   * Each field is passed to the writer only when its b flag is set, so the (null, false) defaults
   * leave every field out.
   */
  override fun marshaller(): f_2 = f_2 { writer ->
    if (licenseIds.b) {
      // With b set but a null, null is passed instead of a list.
      writer.c("licenseIds", licenseIds.a?.let { value ->
        h_2.b_2 { listItemWriter ->
          value.forEach { item ->
            listItemWriter.b(item)
          }
        }
      })
    }

    if (status.b) {
      writer.e("status", status.a)
    }

    if (updatedAt.b) {
      writer.b("updatedAt", updatedAt.a?.marshaller())
    }

    if (userIds.b) {
      writer.c("userIds", userIds.a?.let { value ->
        h_2.b_2 { listItemWriter ->
          value.forEach { item ->
            listItemWriter.b(item)
          }
        }
      })
    }
  }
}
