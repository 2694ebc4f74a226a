/*
 * Holds the gtEq string used as FilterLicensesInput's updatedAt criterion. gtEq is written only
 * when defined, so an absent value serializes an empty object.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class FilterLicensesUpdatedAtInput(
  val gtEq: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
    if (gtEq.defined) {
        writer.writeString("gtEq", gtEq.value as String?)
    }
    }
  }
}
