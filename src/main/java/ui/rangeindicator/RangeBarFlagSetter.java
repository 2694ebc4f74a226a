/*
 * FlagListener that copies the flag into the RangeBar's shouldShowEndTime field and redraws the
 * bar.
 */
package ui.rangeindicator;

import com.miretec.ils.android.view.range.v3.RangeBar;

import ui.rangeindicator.touch.FlagListener;

public final class RangeBarFlagSetter implements FlagListener {

    public final RangeBar rangeBar;

    public RangeBarFlagSetter(RangeBar rangeBar) {
        this.rangeBar = rangeBar;
    }

    @Override
    public void setFlag(boolean flag) {
        // The redraw is requested only when the value really changes, so repeated identical flags
        // cost nothing.
        if (rangeBar.shouldShowEndTime != flag) {
            rangeBar.shouldShowEndTime = flag;
            rangeBar.invalidate();
        }
    }
}
