/*
 * Holds one optional Int, gt, and serializes it only when defined. Input.absent() yields an empty
 * input object, while a defined null sends gt as null.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class FilterProductEventOrderInput(
  val gt: Input<Int> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
    if (gt.defined) {
        writer.writeInt("gt", gt.value as Int?)
    }
    }
  }
}
