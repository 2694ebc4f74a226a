package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2
import b.e.a.i.w.h_2

/**
 * Optional fields default to k_2(null, false), so marshal skips them unless set; productId,
 * productEventId and userId are always written.
 */
data class CreateSessionInput(
  val data: k_2<String> = k_2(null, false),
  val metadata: k_2<String> = k_2(null, false),
  val productId: Int,
  val productEventId: Int,
  val startedAt: k_2<String> = k_2(null, false),
  val totalTime: k_2<Int> = k_2(null, false),
  val totalInteractionTime: k_2<Int> = k_2(null, false),
  val userId: Int,
  val type: k_2<String> = k_2(null, false)
) : l_2 {
  fun marshaller(): f_2 = object : f_2 {
    override fun marshal(writer: h_2) {
    // A set field is still written when its value is null.
    if (data.b) {
        writer.d("data", CustomType.JSON, data.a)
    }
    if (metadata.b) {
        writer.d("metadata", CustomType.JSON, metadata.a)
    }
      writer.a("productId", productId)
      writer.a("productEventId", productEventId)
    if (startedAt.b) {
        writer.e("startedAt", startedAt.a as String?)
    }
    if (totalTime.b) {
        writer.a("totalTime", totalTime.a as Int?)
    }
    if (totalInteractionTime.b) {
        writer.a("totalInteractionTime", totalInteractionTime.a as Int?)
    }
      writer.a("userId", userId)
    if (type.b) {
        writer.e("type", type.a as String?)
    }
    }
  }
}
