/*
 * Pairs a dialog with the TextView that shows its message, along with an updated flag.
 */
package app.dialog.message;

import android.widget.TextView;

import app.dialog.DialogBuilder;

import j.p.c.Intrinsics;

/**
 * Holds the message text view of a dialog.
 */
public final class DialogMessageHolder {
    /**
     * Starts false until set from outside this class.
     */
    public boolean updated;

    public final DialogBuilder dialog;

    public final TextView messageTextView;

    public DialogMessageHolder(DialogBuilder dialog, TextView messageTextView) {
        super();
        Intrinsics.f(dialog, "dialog");
        Intrinsics.f(messageTextView, "messageTextView");
        this.dialog = dialog;
        this.messageTextView = messageTextView;
    }
}
