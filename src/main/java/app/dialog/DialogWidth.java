package app.dialog;

/**
 * Describes the width of a dialog.
 */
public enum DialogWidth {
    /**
     * One of exactly two width modes a dialog can take.
     */
    MATCH_PARENT,
    WRAP_CONTENT
}
