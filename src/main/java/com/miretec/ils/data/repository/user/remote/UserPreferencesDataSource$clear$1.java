/*
 * Editor action used by UserPreferencesDataSource.clear to wipe every key in its preferences file.
 */
package com.miretec.ils.data.repository.user.remote;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserPreferencesDataSource$clear$1 extends Lambda implements Function1 {
    /**
     * Captures nothing, so one shared instance serves every call.
     */
    public static final UserPreferencesDataSource$clear$1 INSTANCE = new UserPreferencesDataSource$clear$1();

    public UserPreferencesDataSource$clear$1() {
        // Arity 1, matching the single Editor argument.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((SharedPreferences.Editor) o);
        return Unit.INSTANCE;
    }

    public final void invoke(SharedPreferences.Editor editor) {
        editor.clear();
    }
}
