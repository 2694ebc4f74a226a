/*
 * Dialog click handler that signs out through the owning BaseActivity, which clears stored user
 * data, opens the login screen and finishes the activity, and then dismisses the dialog.
 */
package app.base;

import android.content.DialogInterface;

public final class LogoutOnClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity owner;

    public LogoutOnClickListener(BaseActivity baseActivity) {
        this.owner = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.signOut();
        dialogInterface.dismiss();
    }
}
