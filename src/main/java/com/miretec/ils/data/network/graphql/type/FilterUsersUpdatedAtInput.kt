/*
 * Holds the updatedAt sub-filter for FilterUsersInput. Its one optional gtEq string is written
 * only when defined, so a default instance writes no fields.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class FilterUsersUpdatedAtInput(
   val gtEq: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
                if (gtEq.defined) {
                    writer.writeString("gtEq", gtEq.value)
                }
        }
    }
}
