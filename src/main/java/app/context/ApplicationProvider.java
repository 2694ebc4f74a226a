/*
 * Holds the Android Application passed in, rejecting null at construction so the final field is
 * never null once built.
 */
package app.context;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationProvider {
   public final Application application;

   public ApplicationProvider(Application application) {
      Intrinsics.checkNotNullParameter(application, "application");
      this.application = application;
   }
}
