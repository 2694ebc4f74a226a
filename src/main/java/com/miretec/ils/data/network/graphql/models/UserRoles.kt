/*
 * Thin Kotlin extensions over UserUtilsKt; any change to the role rules belongs in UserUtilsKt.
 */
package com.miretec.ils.data.network.graphql.models

import com.miretec.ils.data.repository.user.UserEntity

/*
 * The role checks of UserUtilsKt as the extension functions its Kotlin callers import
 * (`import ...graphql.models.isClient`).
 */

fun UserEntity.isClient(): Boolean = UserUtilsKt.isClient(this)

fun UserEntity.isProvider(): Boolean = UserUtilsKt.isProvider(this)
