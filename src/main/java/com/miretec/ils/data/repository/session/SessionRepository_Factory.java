/*
 * Supplies SessionRepository instances through the javax.inject Provider contract. It holds one
 * provider per data source, and on each get() it asks both providers for a data source and passes
 * them to newInstance, so every call builds a new repository. create wraps the providers, while
 * newInstance builds a repository straight from objects the caller already has.
 */
package com.miretec.ils.data.repository.session;

import com.miretec.ils.data.repository.session.local.SessionsLocalDataSource;
import com.miretec.ils.data.repository.session.remote.SessionsRemoteDataSource;

import javax.inject.Provider;

public final class SessionRepository_Factory implements Provider<SessionRepository> {
    private final Provider<SessionsLocalDataSource> sessionsLocalDataSourceProvider;
    private final Provider<SessionsRemoteDataSource> sessionsRemoteDataSourceProvider;

    /**
     * Parameters come remote first, which is the SessionRepository constructor order, even though
     * the fields are declared local first.
     */
    public SessionRepository_Factory(Provider<SessionsRemoteDataSource> sessionsRemoteDataSource, Provider<SessionsLocalDataSource> sessionsLocalDataSource) {
        this.sessionsRemoteDataSourceProvider = sessionsRemoteDataSource;
        this.sessionsLocalDataSourceProvider = sessionsLocalDataSource;
    }

    public static SessionRepository_Factory create(Provider<SessionsRemoteDataSource> sessionsRemoteDataSource, Provider<SessionsLocalDataSource> sessionsLocalDataSource) {
        return new SessionRepository_Factory(sessionsRemoteDataSource, sessionsLocalDataSource);
    }

    public static SessionRepository newInstance(SessionsRemoteDataSource sessionsRemoteDataSource, SessionsLocalDataSource sessionsLocalDataSource) {
        return new SessionRepository(sessionsRemoteDataSource, sessionsLocalDataSource);
    }

    @Override
    public SessionRepository get() {
        return newInstance(this.sessionsRemoteDataSourceProvider.get(), this.sessionsLocalDataSourceProvider.get());
    }
}
