package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2
import b.e.a.i.w.h_2

data class FilterLicensesUpdatedAtInput(
  val gtEq: k_2<String> = k_2(null, false)
) : l_2 {
  fun marshaller(): f_2 = object : f_2 {
    override fun marshal(writer: h_2) {
    // gtEq is left out unless set; when set, a null value is still written.
    if (gtEq.b) {
        writer.e("gtEq", gtEq.a as String?)
    }
    }
  }
}
