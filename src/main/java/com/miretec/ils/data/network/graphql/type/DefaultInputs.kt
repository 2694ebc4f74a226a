package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input

/**
 * The value of argument [bit] of a default-argument call: absent when its bit is set in [mask] or
 * when no Input was passed.
 */
internal fun <V> defaultInput(value: Input<V>?, mask: Int, bit: Int): Input<V> =
  if (value == null || mask and (1 shl bit) != 0) Input.absent() else value
