/*
 * Touch handling for a draggable indicator, written against the fields of its subclass
 * IndicatorDragListener. onTouch casts itself to that subclass, so it only works on instances of
 * it. On touch down it records the offset between the view's x and the finger. On move and up it
 * turns the finger position back into a view x and passes it to the coordinate callback.
 */
package ui.rangeindicator.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class DragTouchListener implements View.OnTouchListener {
    /**
     * Set on touch down and read by each later move and up event of the same gesture.
     */
    public float touchOffset;

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        boolean handled = true;
        // Masking with 255 strips the pointer index, leaving the action code: 0 is ACTION_DOWN, 1
        // is ACTION_UP and 2 is ACTION_MOVE.
        switch (event.getAction() & 255) {
            case 0:
                FlagListener flagListener = ((IndicatorDragListener) this).flagListener;
                if (flagListener != null) {
                    flagListener.setFlag(false);
                }
                ((IndicatorDragListener) this).indicator.animate().scaleX(1.0f).scaleY(1.0f).setListener(null).start();
                Intrinsics.checkNotNullParameter(v, "view");
                Intrinsics.checkNotNullParameter(event, "event");
                // Example: a view at x 100 touched at raw x 130 gives an offset of -30.
                this.touchOffset = v.getX() - event.getRawX();
                v.getY();
                event.getRawY();
                break;
            case 1:
            case 2:
                IndicatorDragListener indicatorDragListener = (IndicatorDragListener) this;
                Intrinsics.checkNotNullParameter(v, "view");
                Intrinsics.checkNotNullParameter(event, "event");
                if ((event.getAction() & 255) == 1) {
                    // Only a release starts the shrink-to-zero animation, whose end listener
                    // restores the flag.
                    indicatorDragListener.indicator.animate().scaleX(0.0f).scaleY(0.0f).setListener(indicatorDragListener.animatorListener).start();
                }
                // Continuing the example, a finger at raw x 200 gives x 170, so the view keeps the
                // same grip point under the finger.
                float x = event.getRawX() + this.touchOffset;
                handled = indicatorDragListener.coordinateListener.invoke(v, x, Integer.valueOf(event.getAction() & 255)).booleanValue();
                break;
        }
        // Any action other than down, move or up returns true without doing anything.
        return handled;
    }
}
