/*
 * Builds the GraphQL input object for a user filter. Each of its thirteen fields is wrapped in an
 * Apollo Input, so a field that was never set stays apart from one set on purpose, even one set to
 * null. Callers pass only the fields they need, and the rest default to absent. When the variables
 * are serialized, marshaller walks the fields in a fixed order and writes only the defined ones.
 * It uses list writers for the role and id lists and hands the nested updatedAt filter to
 * FilterUsersUpdatedAtInput's own marshaller.
 */
package com.miretec.ils.data.network.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * As a data class it offers copy(), so one filter can be changed while the other wrappers are
 * carried over unchanged.
 */
data class FilterUsersInput(
   val any: Input<String> = Input.absent(),
   val anyRoles: Input<List<String?>?> = Input.absent(),
   val email: Input<String> = Input.absent(),
   val firstName: Input<String> = Input.absent(),
   val fullName: Input<String> = Input.absent(),
   val ids: Input<List<Int?>?> = Input.absent(),
   val isArchived: Input<Boolean> = Input.absent(),
   val isSuspended: Input<Boolean> = Input.absent(),
   val lastName: Input<String> = Input.absent(),
   val providerId: Input<Int> = Input.absent(),
   val roles: Input<List<String?>?> = Input.absent(),
   val updatedAt: Input<FilterUsersUpdatedAtInput?> = Input.absent(),
   val userIds: Input<List<Int?>?> = Input.absent()
) : InputType {

  /**
   * For Java callers, who pass Kotlin's default-argument mask: an argument whose bit is set in
   * [defaultsMask], or that is null, stays at its default (absent).
   */
  constructor(
    any: Input<String>?,
    anyRoles: Input<List<String?>?>?,
    email: Input<String>?,
    firstName: Input<String>?,
    fullName: Input<String>?,
    ids: Input<List<Int?>?>?,
    isArchived: Input<Boolean>?,
    isSuspended: Input<Boolean>?,
    lastName: Input<String>?,
    providerId: Input<Int>?,
    roles: Input<List<String?>?>?,
    updatedAt: Input<FilterUsersUpdatedAtInput?>?,
    userIds: Input<List<Int?>?>?,
    defaultsMask: Int,
    marker: Any?
  ) : this(
    defaultInput(any, defaultsMask, 0),
    defaultInput(anyRoles, defaultsMask, 1),
    defaultInput(email, defaultsMask, 2),
    defaultInput(firstName, defaultsMask, 3),
    defaultInput(fullName, defaultsMask, 4),
    defaultInput(ids, defaultsMask, 5),
    defaultInput(isArchived, defaultsMask, 6),
    defaultInput(isSuspended, defaultsMask, 7),
    defaultInput(lastName, defaultsMask, 8),
    defaultInput(providerId, defaultsMask, 9),
    defaultInput(roles, defaultsMask, 10),
    defaultInput(updatedAt, defaultsMask, 11),
    defaultInput(userIds, defaultsMask, 12)
  )
    // Only inputs flagged as set (b) are written; unset ones are left out.
    override fun marshaller(): InputFieldMarshaller {
        // The lambda reads the fields each time Apollo runs it, and the keys are written in the
        // order of the checks below.
        return InputFieldMarshaller { writer ->
                if (any.defined) {
                    // The check is on defined, not on the value, so a defined input holding null
                    // still writes the key and passes null as its value.
                    writer.writeString("any", any.value)
                }
                if (anyRoles.defined) {
                    // The let gives a null ListWriter when the list itself is null. Otherwise the
                    // items are written one by one in order, nulls included: a list of "a" and
                    // null writes two entries, the second null.
                    writer.writeList(
                        "anyRoles",
                        anyRoles.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeString(item)
                                }
                            }
                        }
                    )
                }
                if (email.defined) {
                    writer.writeString("email", email.value)
                }
                if (firstName.defined) {
                    writer.writeString("firstName", firstName.value)
                }
                if (fullName.defined) {
                    writer.writeString("fullName", fullName.value)
                }
                if (ids.defined) {
                    // This is the same pattern as anyRoles, but items go through writeInt.
                    writer.writeList(
                        "ids",
                        ids.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeInt(item)
                                }
                            }
                        }
                    )
                }
                if (isArchived.defined) {
                    // A defined false is written like true, so it differs from leaving the filter
                    // absent.
                    writer.writeBoolean("isArchived", isArchived.value)
                }
                if (isSuspended.defined) {
                    writer.writeBoolean("isSuspended", isSuspended.value)
                }
                if (lastName.defined) {
                    writer.writeString("lastName", lastName.value)
                }
                if (providerId.defined) {
                    writer.writeInt("providerId", providerId.value)
                }
                if (roles.defined) {
                    // This goes under its own key, apart from anyRoles, and both are written when
                    // both are defined.
                    writer.writeList(
                        "roles",
                        roles.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeString(item)
                                }
                            }
                        }
                    )
                }
                if (updatedAt.defined) {
                    // A null value passes a null marshaller. Otherwise the nested marshaller
                    // writes only its own defined fields.
                    writer.writeObject("updatedAt", updatedAt.value?.marshaller())
                }
                if (userIds.defined) {
                    // This is separate from ids, and both keys are written when both are defined.
                    writer.writeList(
                        "userIds",
                        userIds.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeInt(item)
                                }
                            }
                        }
                    )
                }
        }
    }
}
