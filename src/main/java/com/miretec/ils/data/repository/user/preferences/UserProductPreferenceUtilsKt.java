package com.miretec.ils.data.repository.user.preferences;

import b.g.d.Gson;
import b.g.d.c0.TypeToken;

import j.p.c.Intrinsics;

import java.util.Map;

public final class UserProductPreferenceUtilsKt {
    /**
     * The anonymous subclass keeps the generic Map type available at runtime for Gson. It is built
     * once and reused.
     */
    private static final TypeToken<Map<String, ? extends ProductPreferences>> PREFERENCES_TYPE_TOKEN = new TypeToken<Map<String, ? extends ProductPreferences>>() {
    };

    public static final UserProductPreferences parseUserProductPreferences(Gson gson, String json) {
        Intrinsics.e(gson, "$this$parseUserProductPreferences");
        Intrinsics.e(json, "json");
        // The parsed object is cast straight to Map for UserProductPreferences.
        Object preferences = gson.c(json, PREFERENCES_TYPE_TOKEN.getType());
        Intrinsics.d(preferences, "fromJson(json, PREFERENCES_TYPE_TOKEN.type)");
        return new UserProductPreferences((Map) preferences);
    }
}
