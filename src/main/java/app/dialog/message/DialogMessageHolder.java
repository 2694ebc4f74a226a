package app.dialog.message;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the message text view of a dialog.
 */
public final class DialogMessageHolder {
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean updated;

    public final MaterialDialog dialog;

    public final TextView messageTextView;

    /**
     * Binds one message view to one dialog; both references are final.
     */
    public DialogMessageHolder(MaterialDialog dialog, TextView messageTextView) {
        super();
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(messageTextView, "messageTextView");
        this.dialog = dialog;
        this.messageTextView = messageTextView;
    }
}
