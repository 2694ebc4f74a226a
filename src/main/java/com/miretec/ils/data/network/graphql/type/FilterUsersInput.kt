package com.miretec.ils.data.network.graphql.type

import b.e.a.i.k_2
import b.e.a.i.l_2
import b.e.a.i.w.f_2
import b.e.a.i.w.h_2

/**
 * Every field defaults to k_2(null, false), meaning not set, so a filter built with no arguments
 * writes no fields at all.
 */
data class FilterUsersInput(
   val any: k_2<String> = k_2(null, false),
   val anyRoles: k_2<List<String?>?> = k_2(null, false),
   val email: k_2<String> = k_2(null, false),
   val firstName: k_2<String> = k_2(null, false),
   val fullName: k_2<String> = k_2(null, false),
   val ids: k_2<List<Int?>?> = k_2(null, false),
   val isArchived: k_2<Boolean> = k_2(null, false),
   val isSuspended: k_2<Boolean> = k_2(null, false),
   val lastName: k_2<String> = k_2(null, false),
   val providerId: k_2<Int> = k_2(null, false),
   val roles: k_2<List<String?>?> = k_2(null, false),
   val updatedAt: k_2<FilterUsersUpdatedAtInput?> = k_2(null, false),
   val userIds: k_2<List<Int?>?> = k_2(null, false)
) : l_2 {
    // Only inputs flagged as set (b) are written; unset ones are left out.
    override fun marshaller(): f_2 {
        return f_2 { writer ->
                if (any.b) {
                    writer.e("any", any.a)
                }
                if (anyRoles.b) {
                    // A set but null list still writes the key, with null as its value, rather
                    // than dropping the field. Null items inside the list go to the item writer
                    // one by one, in order.
                    writer.c(
                        "anyRoles",
                        anyRoles.a?.let { value ->
                            h_2.b_2 { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.a(item)
                                }
                            }
                        }
                    )
                }
                if (email.b) {
                    writer.e("email", email.a)
                }
                if (firstName.b) {
                    writer.e("firstName", firstName.a)
                }
                if (fullName.b) {
                    writer.e("fullName", fullName.a)
                }
                if (ids.b) {
                    // Int lists pass their items through item writer b, while the String lists use
                    // a.
                    writer.c(
                        "ids",
                        ids.a?.let { value ->
                            h_2.b_2 { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.b(item)
                                }
                            }
                        }
                    )
                }
                if (isArchived.b) {
                    writer.f("isArchived", isArchived.a)
                }
                if (isSuspended.b) {
                    writer.f("isSuspended", isSuspended.a)
                }
                if (lastName.b) {
                    writer.e("lastName", lastName.a)
                }
                if (providerId.b) {
                    writer.a("providerId", providerId.a)
                }
                if (roles.b) {
                    writer.c(
                        "roles",
                        roles.a?.let { value ->
                            h_2.b_2 { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.a(item)
                                }
                            }
                        }
                    )
                }
                if (updatedAt.b) {
                    // The nested input is written by its own marshaller, so its unset fields are
                    // omitted too. If updatedAt is set to null, null is written.
                    writer.b("updatedAt", updatedAt.a?.marshaller())
                }
                if (userIds.b) {
                    writer.c(
                        "userIds",
                        userIds.a?.let { value ->
                            h_2.b_2 { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.b(item)
                                }
                            }
                        }
                    )
                }
        }
    }
}
