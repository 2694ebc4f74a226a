package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2

data class FilterSeatsUpdatedAtInput(
  val gtEq: k_2<String?> = k_2<String?>(null, false)
) : l_2 {
  /**
   * gtEq is written only when b is set; the (null, false) default omits it.
   */
  override fun marshaller(): f_2 = f_2 { writer ->
    if (gtEq.b) {
      writer.e("gtEq", gtEq.a)
    }
  }
}
