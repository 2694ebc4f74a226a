/*
 * Editor action for setCurrentUser with arity 1; it receives text already produced by
 * GsonHolder.defaultGson, so it does no serialization itself.
 */
package com.miretec.ils.data.repository.user.remote;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes the already-serialized user JSON under "miretec.user.current", the key read by
 * getCurrentUser and getStringUser.
 */
public final class UserPreferencesDataSource$currentUser$1 extends Lambda implements Function1 {
    public final String userJson;

    public UserPreferencesDataSource$currentUser$1(String userJson) {
        super(1);
        this.userJson = userJson;
    }

    @Override
    public Object invoke(Object o) {
        // Function1 bridge: casts the argument to an Editor, writes, and returns Unit.
        invoke((SharedPreferences.Editor) o);
        return Unit.INSTANCE;
    }

    public final void invoke(SharedPreferences.Editor editor) {
        editor.putString("miretec.user.current", userJson);
    }
}
