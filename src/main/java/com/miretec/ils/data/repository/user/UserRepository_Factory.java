/*
 * Supplies UserRepository instances through the javax.inject Provider contract: get() asks the
 * held providers for a remote data source and a preferences data source and hands them to
 * newInstance, so each call builds a new repository. create wraps providers; newInstance builds
 * from ready objects.
 */
package com.miretec.ils.data.repository.user;

import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;
import com.miretec.ils.data.repository.user.remote.UserRemoteDataSource;

import javax.inject.Provider;

public final class UserRepository_Factory implements Provider<UserRepository> {
    private final Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;
    private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

    /**
     * Arguments come remote first, the order the UserRepository constructor takes, while the
     * fields are declared the other way round.
     */
    public UserRepository_Factory(Provider<UserRemoteDataSource> userRemoteDataSourceProvider, Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
        this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
        this.userPreferencesDataSourceProvider = userPreferencesDataSourceProvider;
    }

    public static UserRepository_Factory create(Provider<UserRemoteDataSource> userRemoteDataSourceProvider, Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider) {
        return new UserRepository_Factory(userRemoteDataSourceProvider, userPreferencesDataSourceProvider);
    }

    public static UserRepository newInstance(UserRemoteDataSource userRemoteDataSource, UserPreferencesDataSource userPreferencesDataSource) {
        return new UserRepository(userRemoteDataSource, userPreferencesDataSource);
    }

    @Override
    public UserRepository get() {
        return newInstance(this.userRemoteDataSourceProvider.get(), this.userPreferencesDataSourceProvider.get());
    }
}
