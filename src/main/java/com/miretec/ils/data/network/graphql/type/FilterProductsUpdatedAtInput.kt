/*
 * Wraps the updatedAt bound of a products filter; its marshaller writes gtEq as a string only when
 * that Input is defined.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class FilterProductsUpdatedAtInput (
  val gtEq: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer->
    if (gtEq.defined) writer.writeString("gtEq", gtEq.value)
  }
}
