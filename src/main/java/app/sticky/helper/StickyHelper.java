package app.sticky.helper;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;

/**
 * The sticky-headers library's DimensionCalculator (a view's margins) under the name these copies use.
 */
public class StickyHelper extends DimensionCalculator {
}
