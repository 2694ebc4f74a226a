package com.google.android.play.core.splitcompat;

import android.content.Context;

/**
 * Stand-in for Play Core's SplitCompat (com.google.android.play:core, not served by Maven Central).
 * The app ships as one APK here, with no split to load, so installing is a successful no-op.
 */
public class SplitCompat {
    private SplitCompat() {
    }

    public static boolean install(Context context) {
        return true;
    }

    public static boolean installActivity(Context context) {
        return true;
    }
}
