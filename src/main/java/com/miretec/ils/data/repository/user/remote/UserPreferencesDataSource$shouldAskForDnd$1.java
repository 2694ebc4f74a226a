/*
 * Editor action built by setShouldAskForDnd, which copies the flag at construction, so later
 * changes to the caller's variable cannot alter what is written.
 */
package com.miretec.ils.data.repository.user.remote;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the captured flag under "miretec.dnd.ask_again". getShouldAskForDnd reads it with a default
 * of true.
 */
public final class UserPreferencesDataSource$shouldAskForDnd$1 extends Lambda implements Function1 {
    public final boolean value;

    public UserPreferencesDataSource$shouldAskForDnd$1(boolean value) {
        super(1);
        this.value = value;
    }

    @Override
    public Object invoke(Object o) {
        // Function1 bridge: casts the argument to an Editor, performs the write, and returns Unit.
        invoke((SharedPreferences.Editor) o);
        return Unit.INSTANCE;
    }

    public final void invoke(SharedPreferences.Editor editor) {
        editor.putBoolean("miretec.dnd.ask_again", value);
    }
}
