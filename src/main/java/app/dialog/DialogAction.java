/*
 * Names the three dialog buttons, each with a fixed index read through getIndex.
 */
package app.dialog;

import j.p.c.DefaultConstructorMarker;

/**
 * The buttons of a dialog, each with its index.
 */
public enum DialogAction {
    POSITIVE(0),
    NEGATIVE(1),
    NEUTRAL(2);

    /**
     * Set explicitly rather than taken from the ordinal: POSITIVE 0, NEGATIVE 1, NEUTRAL 2.
     */
    private final int index;

    public static final Companion Companion = new Companion(null);

    private DialogAction(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
