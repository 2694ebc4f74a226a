package ui.rangeindicator.touch;

import android.animation.Animator;
import android.view.View;

import j.p.b.q;
import kotlin.jvm.internal.Intrinsics;

public final class IndicatorDragListener extends DragTouchListener {
    public final SimpleAnimatorListener animatorListener;
    public final q<View, Float, Integer, Boolean> coordinateListener;
    public FlagListener flagListener;
    public final View indicator;

    public IndicatorDragListener(View indicator, FlagListener flagListener, q<? super View, ? super Float, ? super Integer, Boolean> onCoordinateChangedListener) {
        super();
        Intrinsics.checkNotNullParameter(indicator, "indicator");
        Intrinsics.checkNotNullParameter(onCoordinateChangedListener, "onCoordinateChangedListener");
        this.indicator = indicator;
        this.flagListener = flagListener;
        this.coordinateListener = (q<View, Float, Integer, Boolean>) onCoordinateChangedListener;
        // Runs after the scale to zero on release finishes, and reads flagListener only then, so a
        // null or replaced listener is honoured.
        this.animatorListener = new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FlagListener flagListener = IndicatorDragListener.this.flagListener;
                if (flagListener != null) {
                    flagListener.setFlag(true);
                }
            }
        };
    }
}
