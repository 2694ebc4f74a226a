/*
 * Sets up a 1200×300 RangeBar with a 0–1800 range, a step of 60 and a minimum gap of 600, then
 * drives its thumbs through the drag callback. The listener adds every reported change to a list,
 * and the tests check the last entry as well as the bar's values.
 */
package com.miretec.ils.android.view.range.v3;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.RangeBarDragCallback;

/**
 * The session player's range bar: dragging the start and end thumbs snaps to the slider increment
 * and keeps start and end at least the minimum session length apart.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeBarTest {
    private RangeBar bar;
    /**
     * Holds one "start", "progress" or "end" entry per listener call, in the order the calls
     * arrive.
     */
    private final List<String> changes = new ArrayList<>();

    @Before
    public void layOutBar() {
        bar = new RangeBar(RuntimeEnvironment.getApplication(), null);
        // Start 0 and end 600 begin exactly the minimum gap apart.
        bar.setSliderIncrement(60);
        bar.setMinDifference(600);
        bar.setMin(0);
        bar.setMax(1800);
        bar.setStart(0);
        bar.setEnd(600);
        bar.setOnProgressChangedListener(new RangeBar.OnProgressChangedListener() {
            @Override
            public void onStartChanged(int value) {
                changes.add("start " + value);
            }

            @Override
            public void onProgressChanged(int value) {
                changes.add("progress " + value);
            }

            @Override
            public void onEndChanged(int value) {
                changes.add("end " + value);
            }
        });
        // An exact size means progressToX maps progress values to real pixel positions.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1200, 300);
    }

    /** Drags the thumb of the given mode (0 end, 1 progress, 2 start) so its centre is over progress. */
    private void drag(int mode, View thumb, int progress) {
        // The thumb's left edge is placed half its width before the progress position, so that its
        // centre lies over that position.
        float x = bar.progressToX(progress) - thumb.getWidth() / 2.0f;
        // The drag callback is called directly with ACTION_MOVE, without going through touch
        // dispatch.
        new RangeBarDragCallback(mode, bar).invoke(thumb, x, MotionEvent.ACTION_MOVE);
    }

    @Test
    public void endSnapsToTheSliderIncrement() {
        drag(0, bar.endThumb, 1000);
        // 1000 / 60 ≈ 16.7, which rounds to 17 steps, and 17·60 = 1020.
        assertEquals(1020, bar.getEnd());
        assertEquals("end 1020", changes.get(changes.size() - 1));
    }

    @Test
    public void startAndEndStayTheMinimumLengthApart() {
        drag(0, bar.endThumb, 300);
        // With start at 0, the end cannot go below 0 + 600, so the drag to 300 stops at 600.
        assertEquals(600, bar.getEnd());

        drag(0, bar.endThumb, 1200);
        drag(2, bar.startThumb, 800);
        // With the end at 1200, the start cannot go past 1200 − 600, so the drag to 800 stops at
        // 600.
        assertEquals(600, bar.getStart());
        assertEquals("start 600", changes.get(changes.size() - 1));
    }
}
