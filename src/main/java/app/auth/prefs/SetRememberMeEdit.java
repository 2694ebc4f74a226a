/*
 * A one-argument function that captures a boolean and, given a SharedPreferences.Editor, stages it
 * under the key app.user.remember, returning Unit; the value is stored only once that editor is
 * committed or applied.
 */
package app.auth.prefs;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetRememberMeEdit extends Lambda implements Function1 {
   public final boolean $rememberMe;

   public SetRememberMeEdit(boolean rememberMe) {
      super(1);
      this.$rememberMe = rememberMe;
   }

   public Object invoke(Object receiver) {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
      Intrinsics.checkNotNullParameter(editor, "$receiver");
      editor.putBoolean("app.user.remember", this.$rememberMe);
      return Unit.INSTANCE;
   }
}
