/*
 * Binds the PreferencesDataSource base to the app-private SharedPreferences file named
 * demoapp.app.auth.credentials, so reads and writes made through this object all go to that one
 * file.
 */
package app.auth.prefs;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthPreferences extends PreferencesDataSource {
   public static final AuthPreferences.Companion Companion = new AuthPreferences.Companion((DefaultConstructorMarker)null);
   public static volatile AuthPreferences instance;

   public AuthPreferences(Context context) {
      super(context.getSharedPreferences("demoapp.app.auth.credentials", Context.MODE_PRIVATE));
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
