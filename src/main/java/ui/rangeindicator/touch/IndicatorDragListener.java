/*
 * Connects DragTouchListener to one indicator view, an optional FlagListener and a coordinate
 * callback. On touch down the flag is set to false and the indicator scales up to full size. On
 * release it scales to zero, and animatorListener sets the flag to true when that animation ends.
 * The callback receives the view, the computed x and the action code, and its result becomes
 * onTouch's return value.
 */
package ui.rangeindicator.touch;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class IndicatorDragListener extends DragTouchListener {
    public final android.animation.AnimatorListenerAdapter animatorListener;
    public final Function3<View, Float, Integer, Boolean> coordinateListener;
    /**
     * This field is not final and may be null; it is read again each time, including when the
     * animation ends.
     */
    public FlagListener flagListener;
    public final View indicator;

    public IndicatorDragListener(View indicator, FlagListener flagListener, Function3<? super View, ? super Float, ? super Integer, Boolean> onCoordinateChangedListener) {
        super();
        Intrinsics.checkNotNullParameter(indicator, "indicator");
        Intrinsics.checkNotNullParameter(onCoordinateChangedListener, "onCoordinateChangedListener");
        this.indicator = indicator;
        this.flagListener = flagListener;
        this.coordinateListener = (Function3<View, Float, Integer, Boolean>) onCoordinateChangedListener;
        this.animatorListener = new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reading the field at animation end, not at release, means a listener replaced
                // mid-animation is the one notified.
                FlagListener flagListener = IndicatorDragListener.this.flagListener;
                if (flagListener != null) {
                    flagListener.setFlag(true);
                }
            }
        };
    }
}
