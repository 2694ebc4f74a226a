/*
 * Provider for SessionsRemoteDataSource: get() fetches a SessionsService from the held provider
 * each time and builds a new data source around it; create only wraps the provider.
 */
package com.miretec.ils.data.repository.session.remote;

import com.miretec.ils.data.network.graphql.services.SessionsService;

import javax.inject.Provider;

public final class SessionsRemoteDataSource_Factory implements Provider<SessionsRemoteDataSource> {
    private final Provider<SessionsService> sessionsServiceProvider;

    public SessionsRemoteDataSource_Factory(Provider<SessionsService> sessionsServiceProvider) {
        this.sessionsServiceProvider = sessionsServiceProvider;
    }

    public static SessionsRemoteDataSource_Factory create(Provider<SessionsService> sessionsServiceProvider) {
        return new SessionsRemoteDataSource_Factory(sessionsServiceProvider);
    }

    /**
     * Builds directly from a given service; the data source constructor throws if the service is
     * null.
     */
    public static SessionsRemoteDataSource newInstance(SessionsService sessionsService) {
        return new SessionsRemoteDataSource(sessionsService);
    }

    @Override
    public SessionsRemoteDataSource get() {
        return newInstance(this.sessionsServiceProvider.get());
    }
}
