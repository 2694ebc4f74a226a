package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import j.p.c.Intrinsics;

public final class AnalyticsTracker {
    public final FirebaseAnalytics analytics;

    public final void logEvent(String event, Bundle bundle) {
        Intrinsics.e(event, "event");
        this.analytics.b_4.zzg(event, bundle);
    }

    public AnalyticsTracker(Context context) {
        Intrinsics.e(context, "context");
        // getInstance returns one shared per-app instance, so every tracker logs through the same
        // object.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.d(instance, "FirebaseAnalytics.getInstance(context)");
        this.analytics = instance;
    }
}
