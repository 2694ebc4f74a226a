@file:JvmName("UserProductPreferenceParsing")

package com.miretec.ils.data.repository.user.preferences

import com.google.gson.Gson

/**
 * [UserProductPreferenceUtilsKt.parseUserProductPreferences] as the Gson extension its Kotlin
 * callers use.
 */
fun Gson.parseUserProductPreferences(json: String): UserProductPreferences =
    UserProductPreferenceUtilsKt.parseUserProductPreferences(this, json)
