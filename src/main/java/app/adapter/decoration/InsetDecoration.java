/*
 * Item decoration that gives every item the same fixed offsets: half the vertical spacing on top
 * and bottom, and half the horizontal spacing on left and right. The offsets are computed once, in
 * the constructor.
 */
package app.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class InsetDecoration extends RecyclerView.ItemDecoration {
    public final Rect bounds;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        outRect.set(this.bounds);
    }

    public InsetDecoration(int verticalSpacing, int horizontalSpacing) {
        // Rect takes left, top, right, bottom. The halves use integer division, so a spacing of 9
        // becomes 4 on each side.
        Rect rect = new Rect(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
        Intrinsics.checkNotNullParameter(rect, "bounds");
        this.bounds = rect;
    }
}
