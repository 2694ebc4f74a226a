/*
 * Holds the role strings that may appear in a user's roles list. The singleton INSTANCE holds no
 * state.
 */
package com.miretec.ils.data.network.graphql.models;

public final class UserType {
    public static final String TYPE_CLIENT = "client";
    public static final String TYPE_PROVIDER = "provider";
    public static final String TYPE_PROVIDER_ALL_CLIENTS = "provider_all_clients";
    public static final UserType INSTANCE = new UserType();

    private UserType() {
    }
}
