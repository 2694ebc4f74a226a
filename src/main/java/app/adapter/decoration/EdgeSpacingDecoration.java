package app.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j.e;
import j.p.c.Intrinsics;

public final class EdgeSpacingDecoration extends RecyclerView.l_2 {
    public final boolean includeEdge;
    /**
     * Orientation 1 puts space in a (vertical) and any other value puts it in b (horizontal).
     */
    public final e<Integer, Integer> spacing;

    // defaultsMask marks which arguments fall back to their defaults.
    public EdgeSpacingDecoration(int orientation, int space, boolean includeEdge, int defaultsMask) {
        // Bit 1 sets orientation to 1, and bit 4 sets includeEdge to false.
        int resolvedOrientation = (defaultsMask & 1) != 0 ? 1 : orientation;
        boolean resolvedIncludeEdge = (defaultsMask & 4) != 0 ? false : includeEdge;
        this.includeEdge = resolvedIncludeEdge;
        if (resolvedOrientation != 1) {
            this.spacing = new e<>(0, Integer.valueOf(space));
        } else {
            this.spacing = new e<>(Integer.valueOf(space), 0);
        }
    }

    @Override
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.x state) {
        Intrinsics.e(outRect, "outRect");
        Intrinsics.e(view, "view");
        Intrinsics.e(parent, "parent");
        Intrinsics.e(state, "state");
        int position = parent.J(view);
        // Half goes on each side so neighbors sum to the gap: space 16 with orientation 1 gives
        // top=bottom=8.
        outRect.top = ((Number) this.spacing.a).intValue() / 2;
        outRect.left = ((Number) this.spacing.b).intValue() / 2;
        outRect.right = ((Number) this.spacing.b).intValue() / 2;
        outRect.bottom = ((Number) this.spacing.a).intValue() / 2;
        // With includeEdge false, the first item loses top and right, and the last loses bottom
        // and left.
        if (Intrinsics.a(new e(Boolean.valueOf(this.includeEdge), Integer.valueOf(position)), new e(Boolean.FALSE, 0))) {
            outRect.top = 0;
            outRect.right = 0;
            return;
        }
        e edgeKey = new e(Boolean.valueOf(this.includeEdge), Integer.valueOf(position));
        RecyclerView.e adapter = parent.getAdapter();
        Intrinsics.c(adapter);
        Intrinsics.d(adapter, "parent.adapter!!");
        if (Intrinsics.a(edgeKey, new e(Boolean.FALSE, Integer.valueOf(adapter.d() - 1)))) {
            outRect.bottom = 0;
            outRect.left = 0;
        }
    }
}
