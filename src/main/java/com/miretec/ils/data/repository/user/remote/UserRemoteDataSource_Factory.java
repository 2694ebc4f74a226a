/*
 * Provider for UserRemoteDataSource: each get() takes a UserService from the held provider and
 * builds a new data source; create only wraps the provider.
 */
package com.miretec.ils.data.repository.user.remote;

import com.miretec.ils.data.network.graphql.services.UserService;

import javax.inject.Provider;

public final class UserRemoteDataSource_Factory implements Provider<UserRemoteDataSource> {
    private final Provider<UserService> userServiceProvider;

    public UserRemoteDataSource_Factory(Provider<UserService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    public static UserRemoteDataSource_Factory create(Provider<UserService> userServiceProvider) {
        return new UserRemoteDataSource_Factory(userServiceProvider);
    }

    /**
     * Direct path for an existing service; the data source constructor throws if the service is
     * null.
     */
    public static UserRemoteDataSource newInstance(UserService userService) {
        return new UserRemoteDataSource(userService);
    }

    @Override
    public UserRemoteDataSource get() {
        return newInstance(this.userServiceProvider.get());
    }
}
