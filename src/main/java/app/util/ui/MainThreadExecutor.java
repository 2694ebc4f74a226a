/*
 * Runs submitted tasks on the Android main thread through one shared handler and a singleton
 * instance.
 */
package app.util.ui;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
   public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());

   @Override
   public void execute(Runnable command) {
      Intrinsics.checkNotNullParameter(command, "command");
      // Posting queues the task even when called from the main thread, so it does not run inline.
      mainHandler.post(command);
   }
}
