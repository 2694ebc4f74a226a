package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class FilterProductsInput (
  val category: Input<String> = Input.absent(),
  val ids: Input<List<Int?>> = Input.absent(),
  val updatedAt: Input<FilterProductsUpdatedAtInput> = Input.absent()
) : InputType {

  /**
   * For Java callers, who pass Kotlin's default-argument mask: an argument whose bit is set in
   * [defaultsMask], or that is null, stays at its default (absent).
   */
  constructor(
    category: Input<String>?,
    ids: Input<List<Int?>>?,
    updatedAt: Input<FilterProductsUpdatedAtInput>?,
    defaultsMask: Int,
    marker: Any?
  ) : this(
    defaultInput(category, defaultsMask, 0),
    defaultInput(ids, defaultsMask, 1),
    defaultInput(updatedAt, defaultsMask, 2)
  )
  /**
   * Each field goes out only when its b is true; a null a is then passed as null.
   */
  override fun marshaller(): InputFieldMarshaller  = InputFieldMarshaller {
    writer->
    if (category.defined) writer.writeString("category", category.value)
    if (ids.defined) `writer`.writeList("ids", ids.value?.let { FilterProductsInputIdsWriter(it) })
    if (updatedAt.defined) `writer`.writeObject("updatedAt", updatedAt.value?.marshaller())
  }
}
