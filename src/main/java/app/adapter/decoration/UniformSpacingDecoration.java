/*
 * Item decoration that puts one space value on all four sides of every item. The side fields are
 * public and mutable, so callers can change single sides after construction; getItemOffsets reads
 * them again on each call.
 */
package app.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public int bottom;
    public int left;
    public int right;
    /**
     * Read only by the position-0 check in getItemOffsets.
     */
    public boolean skipFirst;
    public int top;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int leftInset = this.left;
        outRect.left = leftInset;
        outRect.right = this.right;
        outRect.bottom = this.bottom;
        outRect.top = this.top;
        if (!this.skipFirst && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = this.top;
        }
    }

    // defaultsMask marks which arguments fall back to their defaults.
    public UniformSpacingDecoration(int space, boolean skipFirst, int defaultsMask) {
        // Bit 2 of the mask makes skipFirst default to false.
        if ((defaultsMask & 2) != 0) {
            skipFirst = false;
        }
        this.bottom = space;
        this.right = space;
        this.left = space;
        this.top = space;
        this.skipFirst = skipFirst;
    }
}
