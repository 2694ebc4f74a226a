/*
 * FlagListener that copies the flag into the RangeBar's shouldShowStartTime field and redraws the
 * bar.
 */
package ui.rangeindicator;

import com.miretec.ils.android.view.range.v3.RangeBar;

import ui.rangeindicator.touch.FlagListener;

public final class RangeBarSecondFlagSetter implements FlagListener {

    public final RangeBar rangeBar;

    public RangeBarSecondFlagSetter(RangeBar rangeBar) {
        this.rangeBar = rangeBar;
    }

    @Override
    public void setFlag(boolean flag) {
        // The check skips invalidate when the flag already matches, so repeated identical calls
        // trigger no redraw.
        if (rangeBar.shouldShowStartTime != flag) {
            rangeBar.shouldShowStartTime = flag;
            rangeBar.invalidate();
        }
    }
}
