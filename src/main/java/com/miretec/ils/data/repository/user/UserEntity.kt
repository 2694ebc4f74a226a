package com.miretec.ils.data.repository.user

import com.google.gson.annotations.SerializedName

import com.miretec.ils.data.repository.user.preferences.UserProductPreferences

import java.util.ArrayList
import java.util.Date

/** Represents users in-app  */
data class UserEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("dateOfBirth")
    val dateOfBirth: Date? = null,
    @SerializedName("lastLoginDate")
    val lastLoginDate: Date? = null,
    @SerializedName("roles")
    val roles: List<String>? = ArrayList(),
    @SerializedName("preferences")
    val productPreferences: UserProductPreferences? = null
)
