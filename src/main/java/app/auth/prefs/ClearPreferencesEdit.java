/*
 * A stateless one-argument function that, given a SharedPreferences.Editor, stages removal of
 * every key and returns Unit; nothing is erased until that editor is committed or applied, and
 * because it has no fields the single shared instance can be reused.
 */
package app.auth.prefs;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearPreferencesEdit extends Lambda implements Function1 {
   public static final ClearPreferencesEdit instance = new ClearPreferencesEdit();

   public ClearPreferencesEdit() {
      super(1);
   }

   public Object invoke(Object receiver) {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
      Intrinsics.checkNotNullParameter(editor, "$receiver");
      editor.clear();
      return Unit.INSTANCE;
   }
}
