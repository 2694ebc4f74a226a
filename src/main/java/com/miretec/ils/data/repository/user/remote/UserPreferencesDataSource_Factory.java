package com.miretec.ils.data.repository.user.remote;

import android.content.Context;

import javax.inject.Provider;

/**
 * Each get() creates a new data source over the same "miretec.app.user" file, using whatever Context
 * the provider returns then.
 */
public final class UserPreferencesDataSource_Factory implements Provider<UserPreferencesDataSource> {
    private final Provider<Context> contextProvider;

    public UserPreferencesDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UserPreferencesDataSource_Factory create(Provider<Context> contextProvider) {
        return new UserPreferencesDataSource_Factory(contextProvider);
    }

    public static UserPreferencesDataSource newInstance(Context context) {
        return new UserPreferencesDataSource(context);
    }

    @Override
    public UserPreferencesDataSource get() {
        return newInstance(this.contextProvider.get());
    }
}
