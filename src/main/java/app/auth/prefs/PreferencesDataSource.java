/*
 * Subclasses read one SharedPreferences through the typed getters and write to it only through
 * edit.
 */
package app.auth.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

/**
 * Base of the app's preference stores (auth credentials, user settings): typed reads with a
 * default, and edits given as a block over the editor (the Set*Edit and Clear*Edit classes), applied
 * at once.
 */
public abstract class PreferencesDataSource {
    private final SharedPreferences preferences;

    public PreferencesDataSource(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Like every getter here, this returns the default when the key is absent and throws
     * ClassCastException when the stored value has another type.
     */
    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /** Runs the block on a fresh editor, then applies it. */
    @SuppressWarnings("unchecked")
    public final void edit(Function1 block) {
        // Each call gets a new editor. apply updates memory at once and writes to disk in the
        // background. If the block throws, apply never runs and the block's changes are dropped.
        SharedPreferences.Editor editor = preferences.edit();
        block.invoke(editor);
        editor.apply();
    }
}
