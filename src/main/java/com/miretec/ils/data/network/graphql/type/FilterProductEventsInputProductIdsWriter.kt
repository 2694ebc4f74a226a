/*
 * Writes every product id to the list writer as one element, in order, passing null entries
 * through unchanged.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class FilterProductEventsInputProductIdsWriter(
  private val value: List<Int?>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeInt(it)
    }
  }
}
