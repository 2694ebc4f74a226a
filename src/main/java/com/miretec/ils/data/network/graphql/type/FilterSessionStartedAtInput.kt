package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2

data class FilterSessionStartedAtInput(
  val gtEq: k_2<String?> = k_2<String?>(null, false),
  val ltEq: k_2<String?> = k_2<String?>(null, false)
) : l_2 {
  /**
   * Each bound is written only when its b flag is set, so either may be omitted alone.
   */
  override fun marshaller(): f_2 = f_2 { writer ->
    if (gtEq.b) {
      writer.e("gtEq", gtEq.a)
    }

    if (ltEq.b) {
      writer.e("ltEq", ltEq.a)
    }
  }
}
