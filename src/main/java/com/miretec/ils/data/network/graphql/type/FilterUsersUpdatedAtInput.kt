package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2

/**
 * gtEq is the only field, so leaving it unset writes an empty object.
 */
data class FilterUsersUpdatedAtInput(
   val gtEq: k_2<String> = k_2(null, false)
) : l_2 {
    override fun marshaller(): f_2 {
        return f_2 { writer ->
                if (gtEq.b) {
                    writer.e("gtEq", gtEq.a)
                }
        }
    }
}
