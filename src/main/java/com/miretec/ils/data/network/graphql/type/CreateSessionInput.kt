/*
 * Holds the fields of a session record and serializes them as a GraphQL input object through
 * Apollo's InputFieldWriter. The three plain Int ids are always written. Each Input-wrapped field
 * is written only when defined, so Input.absent() leaves its key out, while a defined null value
 * sends an explicit null.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class CreateSessionInput(
  val data: Input<String> = Input.absent(),
  val metadata: Input<String> = Input.absent(),
  val productId: Int,
  val productEventId: Int,
  val startedAt: Input<String> = Input.absent(),
  val totalTime: Input<Int> = Input.absent(),
  val totalInteractionTime: Input<Int> = Input.absent(),
  val userId: Int,
  val type: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
    if (data.defined) {
        // data and metadata go through writeCustom with CustomType.JSON rather than writeString,
        // so they are sent as the JSON custom scalar.
        writer.writeCustom("data", CustomType.JSON, data.value)
    }
    if (metadata.defined) {
        writer.writeCustom("metadata", CustomType.JSON, metadata.value)
    }
      writer.writeInt("productId", productId)
      writer.writeInt("productEventId", productEventId)
    if (startedAt.defined) {
        writer.writeString("startedAt", startedAt.value as String?)
    }
    if (totalTime.defined) {
        writer.writeInt("totalTime", totalTime.value as Int?)
    }
    if (totalInteractionTime.defined) {
        writer.writeInt("totalInteractionTime", totalInteractionTime.value as Int?)
    }
      writer.writeInt("userId", userId)
    if (type.defined) {
        writer.writeString("type", type.value as String?)
    }
    }
  }
}
