package com.miretec.ils.data.network.graphql.type

import b.e.a.i.w.h_2

class FilterProductsInputIdsWriter(
  private val value: List<Int?>
) : h_2.b_2 {
  /**
   * Writes ids in list order; null entries are passed through, not skipped.
   */
  override fun write(listItemWriter: h_2.a) {
    value.forEach {
      listItemWriter.b(it)
    }
  }
}
