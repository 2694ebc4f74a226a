/*
 * Wraps a remote user source and a local preferences store, and hands results back as Outcome
 * values. getCurrentUser returns the stored user when there is one, otherwise it calls
 * getRemoteCurrentUser, which maps the GraphQL user into a UserEntity and saves it so later calls
 * skip the network. getUsers maps a filtered remote list the same way but never saves it. The
 * session-time and DND properties read and write the same preferences store directly.
 */
package com.miretec.ils.data.repository.user

import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.util.DateUtils
import app.util.GsonHolder

import com.miretec.ils.data.network.graphql.GetMeQuery
import com.miretec.ils.data.network.graphql.GetUsersQuery
import com.miretec.ils.data.repository.user.preferences.parseUserProductPreferences
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource
import com.miretec.ils.data.repository.user.remote.UserRemoteDataSource
import com.miretec.ils.data.repository.user.remote.getCurrentUser
import com.miretec.ils.data.repository.user.remote.getUsers

/** Repository for handling user local or remote data */
class UserRepository(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userPreferencesDataSource: UserPreferencesDataSource
) {

    /**
     * Read from the preferences store on every access; it stays null until a remote fetch saves a
     * user.
     */
    val currentLocalUser: UserEntity? get() = userPreferencesDataSource.currentUser

    /** Get the current user stored in local preferences */
    val stringUser: String get() = userPreferencesDataSource.stringUser

    /**
     * Get the current logged in user from local storage, then remote if none is stored
     */
    suspend fun getCurrentUser(): Outcome<*> =
        currentLocalUser?.let { Success(it) } ?: getRemoteCurrentUser()

    /**
     * Get the current logged in user from the remote server and store it in local preferences
     */
    suspend fun getRemoteCurrentUser(): Outcome<*> {
        // Any KeyedRequest outcome is passed back unchanged and nothing is saved locally.
        return when (val user = userRemoteDataSource.getCurrentUser()) {
            is Success -> {
                // The full name joins first and last name with one space, so "Sam" and "Lee"
                // become "Sam Lee".
                return (user.body as GetMeQuery.Data).user!!.let { apiUser ->
                    UserEntity(
                        id = apiUser.id,
                        fullName = apiUser.firstName + " " + apiUser.lastName,
                        email = apiUser.email,
                        phone = apiUser.phone,
                        dateOfBirth = apiUser.dob?.let {
                            // Birth dates arrive date-only, so only year, month and day are
                            // parsed.
                            DateUtils.parseDateByFormat(it, "yyyy-MM-dd")
                        },
                        lastLoginDate = apiUser.lastLoginAt?.let {
                            // The trailing Z is quoted, so it is matched as a literal character
                            // rather than read as a zone offset.
                            DateUtils.parseDateByFormat(
                                it,
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            )
                        },
                        roles = apiUser.roles?.filterNotNull(),
                        productPreferences = apiUser.productPreferences?.let { preferences ->
                            GsonHolder.defaultGson.parseUserProductPreferences(preferences)
                        }
                    )
                }.also {
                    // Saving before wrapping in Success lets the next getCurrentUser call return
                    // the local copy without a request.
                    setCurrentLocalUser(it)
                }.let { Success(it) }
            }
            is KeyedRequest -> user
        }
    }

    /**
     * Gets a list of users for the given request filter
     */
    suspend fun getUsers(requestFilter: Map<String, Any>): Outcome<*> {
        // Nothing from this list is saved locally.
        return when (val user = userRemoteDataSource.getUsers(requestFilter)) {
            is Success -> {
                // Unlike the current-user mapping, this cast is safe: a body of another type or a
                // null list gives Success with an empty list, and null entries are dropped.
                return (user.body as? GetUsersQuery.Data)
                    ?.users
                    ?.filterNotNull()
                    ?.map { usr ->
                        UserEntity(
                            id = usr.id,
                            fullName = usr.firstName + " " + usr.lastName,
                            email = usr.email,
                            phone = usr.phone,
                            dateOfBirth = usr.dob?.let {
                                // These date patterns match those in getRemoteCurrentUser, so both
                                // paths parse the same server strings the same way.
                                DateUtils.parseDateByFormat(
                                    it,
                                    "yyyy-MM-dd"
                                )
                            },
                            lastLoginDate = usr.lastLoginAt?.let {
                                DateUtils.parseDateByFormat(
                                    it,
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                                )
                            },
                            roles = usr.roles?.filterNotNull(),
                            productPreferences = usr.productPreferences?.let { prefs ->
                                GsonHolder.defaultGson.parseUserProductPreferences(prefs)
                            }
                        )
                    }
                    .orEmpty()
                    .let { Success(it) }
            }
            is KeyedRequest -> user
        }
    }

    /**
     * This is the only place in this class that writes the stored current user.
     */
    private fun setCurrentLocalUser(user: UserEntity) {
        userPreferencesDataSource.currentUser = user
    }

    /**
     * Once the store no longer holds a user, getCurrentUser falls back to a remote fetch.
     */
    fun clearLocalStorage() = userPreferencesDataSource.clear()

    /**
     * This property is backed by the store's totalSessionsTimeOfDay value.
     */
    var totalSessionsTime: Long
        get() = userPreferencesDataSource.totalSessionsTimeOfDay
        set(value) {
            userPreferencesDataSource.totalSessionsTimeOfDay = value
        }

    var lastSessionTime: Long
        get() = userPreferencesDataSource.lastSessionTime
        set(value) {
            userPreferencesDataSource.lastSessionTime = value
        }

    var shouldAskForDnd: Boolean
        get() = userPreferencesDataSource.shouldAskForDnd
        set(value) {
            userPreferencesDataSource.shouldAskForDnd = value
        }
}
