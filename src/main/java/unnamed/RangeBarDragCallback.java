/*
 * Turns a thumb drag on RangeBar into a new value. The callback reads the bar's geometry, rounder
 * and bounds fields directly, writes the clamped value back through the bar's setters or
 * moveProgressThumb, then tells the listener and redraws, so one instance per thumb drives all of
 * the bar's updates.
 */
package unnamed;

import android.view.View;

import com.miretec.ils.android.view.range.v3.RangeBar;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

/**
 * The range bar's drag callback for one thumb (mode 0 = end, 1 = progress, 2 = start). It gets the
 * thumb, its new x (left edge, in the bar's coordinates) and the touch action; it turns the thumb
 * centre into a progress, snaps it with the bar's rounder, keeps it inside the thumb's bounds (start
 * and end stay at least minDifference apart, progress stays between them), moves the thumb and its
 * label and tells the bar's listener. Returns true: the touch is handled.
 */
public final class RangeBarDragCallback extends Lambda<Boolean> implements Function3<View, Float, Integer, Boolean> {
    /**
     * Picks the thumb; any value other than 0 or 2 is handled as the progress thumb.
     */
    public final int mode;
    public final RangeBar rangeBar;

    public RangeBarDragCallback(int mode, RangeBar rangeBar) {
        super(3);
        this.mode = mode;
        this.rangeBar = rangeBar;
    }

    @Override
    public Boolean invoke(View thumb, Float x, Integer action) {
        RangeBar bar = this.rangeBar;
        // Example: x 40, thumb width 20 and background left 10 give 40 + 10 - 10 = 40, the thumb's
        // centre measured from the background's left edge.
        float barX = x + thumb.getWidth() / 2.0f - bar.barBackground.getBounds().left;
        int value = bar.rounder.invoke(RangeBar.positionToProgress(bar, barX));
        IntRange range;
        if (mode == 2) {
            range = RangeBar.ProgressBounds.toRange(bar.startBounds, 0, bar.minDifference, 1);
        } else if (mode == 0) {
            range = RangeBar.ProgressBounds.toRange(bar.endBounds, bar.minDifference, 0, 2);
        } else {
            range = RangeBar.ProgressBounds.toRange(bar.pauseBounds, 0, 0, 3);
        }
        // An empty range leaves everything as it was, but the touch still counts as handled.
        if (range.getFirst() > range.getLast()) {
            return Boolean.TRUE;
        }
        // Clamp: with the range 10..50 a value of 63 becomes 50 and a value of 4 becomes 10.
        value = Math.max(range.getFirst(), Math.min(range.getLast(), value));
        RangeBar.OnProgressChangedListener listener = bar.onProgressChangedListener;
        if (mode == 2) {
            bar.setStart(value);
            bar.positionThumb(bar.startThumb, value, bar.startLabel);
            if (listener != null) {
                listener.onStartChanged(value);
            }
        } else if (mode == 0) {
            bar.setEnd(value);
            bar.positionThumb(bar.endThumb, value, bar.endLabel);
            if (listener != null) {
                listener.onEndChanged(value);
            }
        } else {
            bar.moveProgressThumb(value);
            if (listener != null) {
                listener.onProgressChanged(value);
            }
        }
        // Redraws the bar after any of the three moves.
        bar.invalidate();
        return Boolean.TRUE;
    }
}
