/*
 * Provider for SessionsLocalDataSource: each get() asks the stored provider for a
 * SessionActionQuery and wraps it in a new data source, and this class itself caches nothing.
 */
package com.miretec.ils.data.repository.session.local;

import app.db.SessionActionQuery;

import javax.inject.Provider;

public final class SessionsLocalDataSource_Factory implements Provider<SessionsLocalDataSource> {
    private final Provider<SessionActionQuery> sessionsDaoProvider;

    public SessionsLocalDataSource_Factory(Provider<SessionActionQuery> sessionsDaoProvider) {
        this.sessionsDaoProvider = sessionsDaoProvider;
    }

    public static SessionsLocalDataSource_Factory create(Provider<SessionActionQuery> sessionsDaoProvider) {
        return new SessionsLocalDataSource_Factory(sessionsDaoProvider);
    }

    /**
     * Static path for callers that already hold a SessionActionQuery and need no provider.
     */
    public static SessionsLocalDataSource newInstance(SessionActionQuery sessionActionQuery) {
        return new SessionsLocalDataSource(sessionActionQuery);
    }

    @Override
    public SessionsLocalDataSource get() {
        return newInstance(this.sessionsDaoProvider.get());
    }
}
