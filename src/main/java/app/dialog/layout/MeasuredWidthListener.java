/*
 * Calls the listener with the view each time a global layout gives it a new measured width while
 * width and height are both above zero, and removes itself once a layout repeats the last reported
 * width. lastWidth holds that last reported width and is null until the first report.
 */
package app.dialog.layout;

import android.view.View;
import android.view.ViewTreeObserver;

import j.p.b.Function1;

/**
 * An implementation of the on-global-layout listener, which triggers when
 * the width of a view has been measured.
 */
public final class MeasuredWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function1 listener;

    public Integer lastWidth;

    @Override
    public void onGlobalLayout() {
        int previousWidth = this.lastWidth != null ? this.lastWidth.intValue() : this.view.getMeasuredWidth();
        // For example, widths 0, 300, 300 over three layouts give: skip with no size yet, report
        // 300, then remove the listener.
        if (this.lastWidth != null && previousWidth == this.view.getMeasuredWidth()) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            int currentWidth = this.lastWidth != null ? this.lastWidth.intValue() : -1;
            if (currentWidth != this.view.getMeasuredWidth()) {
                this.lastWidth = Integer.valueOf(this.view.getMeasuredWidth());
                this.listener.invoke(this.view);
            }

        }
    }

    public MeasuredWidthListener(View view, Function1 listener) {
        super();
        this.view = view;
        this.listener = listener;
    }
}
