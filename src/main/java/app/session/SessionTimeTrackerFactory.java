package app.session;

import com.miretec.ils.data.repository.user.UserRepository;
import i.a.a;

public final class SessionTimeTrackerFactory implements a {
    public final a<UserRepository> userRepositoryProvider;

    public SessionTimeTrackerFactory(a<UserRepository> provider) {
        this.userRepositoryProvider = provider;
    }

    @Override
    public Object get() {
        // Builds a new SessionTimeTracker on every call; nothing is cached here.
        return new SessionTimeTracker(this.userRepositoryProvider.get());
    }
}
