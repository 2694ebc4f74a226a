/*
 * Holds the updatedAt bound for seat filtering; gtEq is written as a plain string only when
 * defined, so a default instance marshals to an empty object.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class FilterSeatsUpdatedAtInput(
  val gtEq: Input<String?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (gtEq.defined) {
      writer.writeString("gtEq", gtEq.value)
    }
  }
}
