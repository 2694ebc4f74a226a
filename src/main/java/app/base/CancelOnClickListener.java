/*
 * Stateless OK handler shared through INSTANCE; it cancels the dialog it is attached to, which
 * also dismisses it.
 */
package app.base;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
    public static final CancelOnClickListener INSTANCE = new CancelOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
