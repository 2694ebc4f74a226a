/*
 * Reads orientation and reverse-layout settings from whatever layout manager the RecyclerView
 * holds at the moment of each call. It accepts only a LinearLayoutManager or a subclass of it, and
 * otherwise throws IllegalStateException.
 */
package app.sticky.layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link LayoutInfoProvider} for a {@link LinearLayoutManager}.
 */
public class LinearLayoutInfo implements LayoutInfoProvider {

    @Override
    public int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager castLayoutManager = (LinearLayoutManager) layoutManager;
            return castLayoutManager.getOrientation();
        } else {
            // A null layout manager also ends up here, because instanceof is false for null.
            throw new IllegalStateException(
                    "StickyListHeadersDecoration can only be used with a " +
                            "LinearLayoutManager.");
        }
    }

    @Override
    public boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager castLayoutManager = (LinearLayoutManager) layoutManager;
            return castLayoutManager.getReverseLayout();
        } else {
            throw new IllegalStateException(
                    "StickyListHeadersDecoration can only be used with a " +
                            "LinearLayoutManager.");
        }
    }
}
