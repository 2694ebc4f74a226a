/*
 * Each setter wraps its value in a small Editor action object and hands it to the inherited edit,
 * and each getter reads the same key back through the inherited typed getters, with its own
 * default. The current user is stored as JSON, written and read with GsonHolder.defaultGson so
 * both sides agree. The key strings are repeated as literals inside the action classes, so
 * changing a constant here does not change what they write.
 */
package com.miretec.ils.data.repository.user.remote;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth.prefs.PreferencesDataSource;
import app.util.GsonHolder;

import com.miretec.ils.data.repository.user.UserEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Per-user settings kept in the private "miretec.app.user" preferences file. Each getter returns its
 * default until a setter writes the key.
 */
public final class UserPreferencesDataSource extends PreferencesDataSource {
    public static final Companion Companion = new Companion(null);
    private static final String KEY_AUDIO_VOLUME = "miretec.audio.volume";
    private static final String KEY_CURRENT_USER = "miretec.user.current";
    private static final String KEY_LAST_SESSION_TIME = "miretec.user.last.session.time";
    private static final String KEY_SHOULD_ASK_DND = "miretec.dnd.ask_again";
    private static final String KEY_TOTAL_SESSIONS_TIME_OF_DAY = "miretec.total.sessions.time";
    private static final String SHARE_PREF_NAME = "miretec.app.user";

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public UserPreferencesDataSource(Context context) {
        // Java allows no statements before super, so the file is opened in the static helper
        // passed as the argument.
        super(openPreferences(context));
    }

    private static SharedPreferences openPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, which keeps the file private to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREF_NAME, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    public final void clear() {
        // Afterwards every getter falls back to its default.
        edit(UserPreferencesDataSource$clear$1.INSTANCE);
    }

    public final UserEntity getCurrentUser() {
        String string = getString(KEY_CURRENT_USER, "");
        // An empty or whitespace-only stored value counts as no user and yields null without
        // calling Gson.
        if (string == null || StringsKt.isBlank(string)) {
            return null;
        }
        return GsonHolder.defaultGson.fromJson(string, UserEntity.class);
    }

    public final int getAudioVolume() {
        // A volume that was never set reads as 25.
        return getInt(KEY_AUDIO_VOLUME, 25);
    }

    public final long getLastSessionTime() {
        return getLong(KEY_LAST_SESSION_TIME, 0);
    }

    public final boolean getShouldAskForDnd() {
        return getBoolean(KEY_SHOULD_ASK_DND, true);
    }

    public final String getStringUser() {
        String string = getString(KEY_CURRENT_USER, "");
        // A null from getString is replaced by a fixed text, so this method never returns null,
        // unlike getCurrentUser.
        return string != null ? string : "Something wend wrong!!! ";
    }

    public final long getTotalSessionsTimeOfDay() {
        return getLong(KEY_TOTAL_SESSIONS_TIME_OF_DAY, 0);
    }

    public final void setAudioVolume(int value) {
        edit(new UserPreferencesDataSource$audioVolume$1(value));
    }

    public final void setCurrentUser(UserEntity userEntity) {
        // Serializing happens here, before the action is built, so the action only stores finished
        // text.
        String userJson = GsonHolder.defaultGson.toJson(userEntity);
        edit(new UserPreferencesDataSource$currentUser$1(userJson));
    }

    public final void setLastSessionTime(long value) {
        edit(new UserPreferencesDataSource$lastSessionTime$1(value));
    }

    public final void setShouldAskForDnd(boolean value) {
        edit(new UserPreferencesDataSource$shouldAskForDnd$1(value));
    }

    public final void setTotalSessionsTimeOfDay(long value) {
        edit(new UserPreferencesDataSource$totalSessionsTimeOfDay$1(value));
    }
}
