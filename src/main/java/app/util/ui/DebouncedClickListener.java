/*
 * Wraps a click listener and drops any click that comes within a set interval of the previous one.
 */
package app.util.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
   public long lastClickTime;
   public final long intervalMillis;
   public final View.OnClickListener delegate;

   public DebouncedClickListener(long intervalMillis, View.OnClickListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.intervalMillis = intervalMillis;
      this.delegate = listener;
   }

   @Override
   public void onClick(View v) {
      long currentTime = System.currentTimeMillis();
      // lastClickTime starts at 0, so the first click passes; the gap must be strictly greater
      // than the interval.
      if (currentTime - this.lastClickTime > this.intervalMillis) {
         this.delegate.onClick(v);
      }

      // This is updated on every click, whether it was passed on or not, so taps that keep coming
      // faster than the interval keep being dropped.
      this.lastClickTime = currentTime;
   }
}
