/*
 * Checks under Robolectric that EdgeSpacingDecoration, given spacing 16 and includeEdge false,
 * offsets a laid-out three-item horizontal list only on the inner sides: the first item gets half
 * the spacing on its right, the last gets half on its left, and neither gets anything on its outer
 * edge.
 */
package app.adapter.decoration;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * List spacing: half the space on each inner side, none on the list's outer edges when includeEdge is false.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeSpacingDecorationTest {

    @Test
    public void horizontalListWithoutEdgesKeepsOnlyTheInnerHalves() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Fixed 100-pixel items in a 1000-pixel-wide list let all three fit on screen, so
                // every position has a laid-out child to query.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // The measure and layout pass must run before offsets are asked for, because a
        // RecyclerView that was never laid out has no children and getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        EdgeSpacingDecoration decoration = new EdgeSpacingDecoration(0, 16, false, 0);
        Rect first = new Rect();
        decoration.getItemOffsets(first, list.getChildAt(0), list, new RecyclerView.State());
        Rect last = new Rect();
        decoration.getItemOffsets(last, list.getChildAt(2), list, new RecyclerView.State());
        // 16 split evenly gives 8 per inner side. The first item's left, the last item's right and
        // both vertical sides stay 0.
        assertEquals(new Rect(0, 0, 8, 0), first);
        assertEquals(new Rect(8, 0, 0, 0), last);
    }
}
