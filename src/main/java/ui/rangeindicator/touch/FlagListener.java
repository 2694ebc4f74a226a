/*
 * Receives a single boolean flag; IndicatorDragListener sends false at touch start and true after
 * the hide animation ends.
 */
package ui.rangeindicator.touch;

public interface FlagListener {
    void setFlag(boolean flag);
}
