/*
 * Editor action for setLastSessionTime that stores the captured long; getLastSessionTime reads the
 * same key and returns 0 before any write.
 */
package com.miretec.ils.data.repository.user.remote;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserPreferencesDataSource$lastSessionTime$1 extends Lambda implements Function1 {
    public final long value;

    public UserPreferencesDataSource$lastSessionTime$1(long value) {
        super(1);
        this.value = value;
    }

    @Override
    public Object invoke(Object o) {
        // Function1 bridge: casts to an Editor, writes, returns Unit.
        invoke((SharedPreferences.Editor) o);
        return Unit.INSTANCE;
    }

    public final void invoke(SharedPreferences.Editor editor) {
        editor.putLong("miretec.user.last.session.time", value);
    }
}
