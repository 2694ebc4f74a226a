package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2
import b.e.a.i.w.h_2

data class FilterProductEventOrderInput(
  val gt: k_2<Int> = k_2(null, false)
) : l_2 {
  fun marshaller(): f_2 = object : f_2 {
    override fun marshal(writer: h_2) {
    // gt is left out unless set; when set, a null value is still written.
    if (gt.b) {
        writer.a("gt", gt.a as Int?)
    }
    }
  }
}
