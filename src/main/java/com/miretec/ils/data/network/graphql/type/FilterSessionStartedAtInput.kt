/*
 * Holds a session start-time range as an Apollo input object; gtEq and ltEq are checked and
 * written independently, so either bound may be sent alone, giving a one-sided range.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class FilterSessionStartedAtInput(
  val gtEq: Input<String?> = Input.absent(),
  val ltEq: Input<String?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (gtEq.defined) {
      writer.writeString("gtEq", gtEq.value)
    }

    if (ltEq.defined) {
      writer.writeString("ltEq", ltEq.value)
    }
  }
}
