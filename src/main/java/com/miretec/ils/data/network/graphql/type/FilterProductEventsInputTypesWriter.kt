package com.miretec.ils.data.network.graphql.type

import b.e.a.i.w.h_2

class FilterProductEventsInputTypesWriter(
  private val value: List<String?>
) : h_2.b_2 {
  /**
   * Writes each string in list order; null entries are kept, not dropped.
   */
  override fun write(listItemWriter: h_2.a) {
    value.forEach {
      listItemWriter.a(it)
    }
  }
}
