/*
 * Role checks on a UserEntity's roles list. A null list makes both checks false, and either
 * provider string counts as provider.
 */
package com.miretec.ils.data.network.graphql.models;

import com.miretec.ils.data.repository.user.UserEntity;

import java.util.List;

public final class UserUtilsKt {
    public static final boolean isClient(UserEntity userEntity) {
        List<String> roles = userEntity.getRoles();
        return roles != null && roles.contains(UserType.TYPE_CLIENT);
    }

    public static final boolean isProvider(UserEntity userEntity) {
        List<String> roles = userEntity.getRoles();
        // The checks are independent, so roles holding both client and provider make both methods
        // return true.
        return roles != null && (roles.contains(UserType.TYPE_PROVIDER) || roles.contains(UserType.TYPE_PROVIDER_ALL_CLIENTS));
    }
}
