/*
 * A one-argument function that captures a refresh token and, given a SharedPreferences.Editor,
 * stages it under the key app.refresh.token, returning Unit; the value is stored only once that
 * editor is committed or applied.
 */
package app.auth.prefs;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetRefreshTokenEdit extends Lambda implements Function1 {
   public final String $refreshToken;

   public SetRefreshTokenEdit(String refreshToken) {
      super(1);
      this.$refreshToken = refreshToken;
   }

   public Object invoke(Object receiver) {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
      Intrinsics.checkNotNullParameter(editor, "$receiver");
      editor.putString("app.refresh.token", this.$refreshToken);
      return Unit.INSTANCE;
   }
}
