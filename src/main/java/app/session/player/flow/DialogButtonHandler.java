/*
 * Turns one press of a MaterialDialog button into a call on the session player fragment's
 * presenter, with the effect chosen by the action code given at construction.
 */
package app.session.player.flow;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Button handler of the end session dialog: 0 ends the session, 1 resumes it and closes the dialog
public final class DialogButtonHandler extends Lambda implements Function1 {
    public final int action;
    /**
     * Held as Object and cast to SessionPlayerFragment on every invoke, so a wrong type only fails
     * with ClassCastException when a button is pressed.
     */
    public final Object fragment;

    public DialogButtonHandler(int action, Object fragment) {
        super(1);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        int selected = action;
        if (selected != 0) {
            if (selected != 1) {
                // Any action code other than 0 or 1 throws a NullPointerException here, before the
                // dialog argument is touched.
                throw null;
            }
            MaterialDialog dialog = (MaterialDialog) o;
            Intrinsics.checkNotNullParameter(dialog, "it");
            SessionPlayerFragment sessionPlayerFragment = (SessionPlayerFragment) fragment;
            sessionPlayerFragment.getSessionPresenter().resumeWithTimer();
            // Only the resume path dismisses the dialog; the end path calls endSession and leaves
            // the dialog as it is.
            dialog.dismiss();
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter((MaterialDialog) o, "it");
        SessionPlayerFragment sessionPlayerFragment = (SessionPlayerFragment) fragment;
        sessionPlayerFragment.getSessionPresenter().endSession();
        return Unit.INSTANCE;
    }
}
