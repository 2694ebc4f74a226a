/*
 * Editor action for UserPreferencesDataSource.setAudioVolume, holding the int to store until it is
 * invoked.
 */
package com.miretec.ils.data.repository.user.remote;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Editor action that writes the captured volume under "miretec.audio.volume", the key getAudioVolume
 * reads.
 */
public final class UserPreferencesDataSource$audioVolume$1 extends Lambda implements Function1 {
    public final int value;

    public UserPreferencesDataSource$audioVolume$1(int value) {
        super(1);
        this.value = value;
    }

    @Override
    public Object invoke(Object o) {
        // Bridge required by Function1: casts the untyped argument to an Editor, runs the typed
        // write, and returns Unit.
        invoke((SharedPreferences.Editor) o);
        return Unit.INSTANCE;
    }

    public final void invoke(SharedPreferences.Editor editor) {
        editor.putInt("miretec.audio.volume", value);
    }
}
