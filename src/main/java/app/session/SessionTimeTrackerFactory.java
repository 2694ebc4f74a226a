/*
 * Injection provider that builds a new SessionTimeTracker on every get, pulling the user
 * repository from its provider each time.
 */
package app.session;

import com.miretec.ils.data.repository.user.UserRepository;
import javax.inject.Provider;

public final class SessionTimeTrackerFactory implements Provider<SessionTimeTracker> {
    public final Provider<UserRepository> userRepositoryProvider;

    public SessionTimeTrackerFactory(Provider<UserRepository> provider) {
        this.userRepositoryProvider = provider;
    }

    @Override
    public SessionTimeTracker get() {
        return new SessionTimeTracker(this.userRepositoryProvider.get());
    }
}
