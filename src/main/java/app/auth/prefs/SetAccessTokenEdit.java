/*
 * A one-argument function that captures an access token and, given a SharedPreferences.Editor,
 * stages it under the key app.access.token, returning Unit; the value is stored only once that
 * editor is committed or applied.
 */
package app.auth.prefs;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetAccessTokenEdit extends Lambda implements Function1 {
   public final String $accessToken;

   public SetAccessTokenEdit(String accessToken) {
      super(1);
      this.$accessToken = accessToken;
   }

   public Object invoke(Object receiver) {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)receiver;
      Intrinsics.checkNotNullParameter(editor, "$receiver");
      editor.putString("app.access.token", this.$accessToken);
      return Unit.INSTANCE;
   }
}
