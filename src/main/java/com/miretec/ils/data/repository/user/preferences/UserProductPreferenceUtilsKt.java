/*
 * Parses a JSON object into a UserProductPreferences built around a string-keyed map of product
 * preferences.
 */
package com.miretec.ils.data.repository.user.preferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class UserProductPreferenceUtilsKt {
    /**
     * Anonymous subclass so Gson sees the full generic map type, not an erased Map.
     */
    private static final TypeToken<Map<String, ? extends ProductPreferences>> PREFERENCES_TYPE_TOKEN = new TypeToken<Map<String, ? extends ProductPreferences>>() {
    };

    public static final UserProductPreferences parseUserProductPreferences(Gson gson, String json) {
        Intrinsics.checkNotNullParameter(gson, "$this$parseUserProductPreferences");
        Intrinsics.checkNotNullParameter(json, "json");
        Object preferences = gson.fromJson(json, PREFERENCES_TYPE_TOKEN.getType());
        // Gson yields null for empty or "null" input, and this check then throws instead of
        // wrapping null.
        Intrinsics.checkNotNullExpressionValue(preferences, "fromJson(json, PREFERENCES_TYPE_TOKEN.type)");
        return new UserProductPreferences((Map) preferences);
    }
}
