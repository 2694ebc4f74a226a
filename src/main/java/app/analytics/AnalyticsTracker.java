/*
 * Thin wrapper over FirebaseAnalytics. The constructor fetches the instance for the given context,
 * and logEvent forwards an event name and an optional bundle to it.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {
    public final FirebaseAnalytics analytics;

    public final void logEvent(String event, Bundle bundle) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only the event name is checked for null; the bundle is passed on as given, null
        // included.
        this.analytics.logEvent(event, bundle);
    }

    public AnalyticsTracker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(context)");
        this.analytics = instance;
    }
}
