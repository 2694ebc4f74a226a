package app.sticky.layout;

import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * The sticky-headers library's OrientationProvider under the name these copies use: the orientation
 * and reverse-layout flag of a RecyclerView's layout manager.
 */
public interface LayoutInfoProvider extends OrientationProvider {
}
