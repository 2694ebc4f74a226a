/*
 * Item decoration that spaces items along one axis by splitting a spacing value into halves. The
 * constructor puts the space in the vertical slot of the pair when the resolved orientation is 1,
 * and in the horizontal slot otherwise. getItemOffsets applies half of each slot to both sides of
 * the item. When includeEdge is false, it then zeroes the leading offsets of the first item and
 * the trailing offsets of the last.
 */
package app.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final boolean includeEdge;
    /**
     * The first value is the vertical space (top and bottom), the second the horizontal space
     * (left and right); the constructor sets one of them to 0.
     */
    public final Pair<Integer, Integer> spacing;

    // defaultsMask marks which arguments fall back to their defaults.
    public EdgeSpacingDecoration(int orientation, int space, boolean includeEdge, int defaultsMask) {
        // Bit 1 of the mask forces orientation 1, and bit 4 forces includeEdge to false. For
        // example, mask 5 gives orientation 1 and no edge spacing, whatever was passed.
        int resolvedOrientation = (defaultsMask & 1) != 0 ? 1 : orientation;
        boolean resolvedIncludeEdge = (defaultsMask & 4) != 0 ? false : includeEdge;
        this.includeEdge = resolvedIncludeEdge;
        if (resolvedOrientation != 1) {
            this.spacing = new Pair<>(0, Integer.valueOf(space));
        } else {
            this.spacing = new Pair<>(Integer.valueOf(space), 0);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        // Integer division: a space of 15 gives 7 per side, so two neighbouring items end up 14
        // apart.
        outRect.top = ((Number) this.spacing.getFirst()).intValue() / 2;
        outRect.left = ((Number) this.spacing.getSecond()).intValue() / 2;
        outRect.right = ((Number) this.spacing.getSecond()).intValue() / 2;
        outRect.bottom = ((Number) this.spacing.getFirst()).intValue() / 2;
        // With includeEdge false, the last item loses bottom and right, and the first loses top
        // and left.
        if (Intrinsics.areEqual(new Pair(Boolean.valueOf(this.includeEdge), Integer.valueOf(position)), new Pair(Boolean.FALSE, 0))) {
            outRect.top = 0;
            outRect.left = 0;
            return;
        }
        Pair edgeKey = new Pair(Boolean.valueOf(this.includeEdge), Integer.valueOf(position));
        RecyclerView.Adapter adapter = parent.getAdapter();
        Intrinsics.checkNotNull(adapter);
        Intrinsics.checkNotNullExpressionValue(adapter, "parent.adapter!!");
        // This check is reached only when the first-item branch did not return, so a list with a
        // single item keeps its bottom and right halves.
        if (Intrinsics.areEqual(edgeKey, new Pair(Boolean.FALSE, Integer.valueOf(adapter.getItemCount() - 1)))) {
            outRect.bottom = 0;
            outRect.right = 0;
        }
    }
}
