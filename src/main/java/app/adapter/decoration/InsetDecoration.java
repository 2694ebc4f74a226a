package app.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j.p.c.Intrinsics;

public final class InsetDecoration extends RecyclerView.l_2 {
    public final Rect bounds;

    @Override
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.x state) {
        Intrinsics.e(outRect, "outRect");
        Intrinsics.e(view, "view");
        Intrinsics.e(parent, "parent");
        Intrinsics.e(state, "state");
        outRect.set(this.bounds);
    }

    /**
     * Every item gets half the spacing per side, so neighbors sum to the full gap: 16 vertical and
     * 10 horizontal give 8 and 5.
     */
    public InsetDecoration(int verticalSpacing, int horizontalSpacing) {
        Rect rect = new Rect(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
        Intrinsics.e(rect, "bounds");
        this.bounds = rect;
    }
}
