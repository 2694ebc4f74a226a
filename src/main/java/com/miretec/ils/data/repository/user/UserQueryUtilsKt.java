/*
 * String keys for user query maps. The provider-id, role, suspended and archived keys match the
 * ones UserRemoteDataSource.getUsers reads, but the name keys do not.
 */
package com.miretec.ils.data.repository.user;

public final class UserQueryUtilsKt {
    public static final String IS_ARCHIVED = "isArchived";
    public static final String IS_SUSPENDED = "isSuspended";
    public static final String KEY_FILTER_PROVIDER_ID = "filter.providerId";
    public static final String KEY_USER_FIRST_NAME = "firstName";
    public static final String KEY_USER_LAST_NAME = "lastName";
    public static final String KEY_USER_ROLE = "role";
}
