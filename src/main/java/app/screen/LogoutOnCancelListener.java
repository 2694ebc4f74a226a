/*
 * Cancel handler for the server-error dialog that signs the user out through the owning activity,
 * so closing that dialog by back press or outside tap also logs the user out.
 */
package app.screen;

import android.content.DialogInterface;

public final class LogoutOnCancelListener implements DialogInterface.OnCancelListener {

    public final BaseSecureActivity owner;

    public LogoutOnCancelListener(BaseSecureActivity baseSecureActivity) {
        this.owner = baseSecureActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.signOut();
    }
}
