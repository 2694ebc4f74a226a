/*
 * Tracks today's total session time in the user repository, zeroing it when the stored
 * last-session time falls before local midnight.
 */
package app.session;

import com.miretec.ils.data.repository.user.UserRepository;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class SessionTimeTracker {
    public final UserRepository userRepository;

    public final boolean isNewDay() {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
        // Clears HOUR_OF_DAY, AM_PM, MINUTE, SECOND and MILLISECOND as well, leaving today's date
        // at local midnight.
        instance.clear(11);
        // HOUR must be cleared as well, otherwise the hour of day is kept
        instance.clear(10);
        instance.clear(9);
        instance.clear(12);
        instance.clear(13);
        instance.clear(14);
        // Example: a last session at 23:00 yesterday is earlier than today's midnight, so this
        // returns true.
        return instance.getTimeInMillis() > this.userRepository.getLastSessionTime();
    }

    public final long getTodaySessionTime() {
        // Nothing here moves the last-session time, so the reset repeats on every call until
        // something else updates it.
        if (isNewDay()) {
            this.userRepository.setTotalSessionsTime(0L);
            return 0;
        }
        return this.userRepository.getTotalSessionsTime();
    }

    public SessionTimeTracker(UserRepository userRepository2) {
        Intrinsics.checkNotNullParameter(userRepository2, "userRepository");
        this.userRepository = userRepository2;
    }
}
