package app.screen;

import app.dialog.f_2;

import j.Unit;
import j.p.b.Function1;
import j.p.c.Intrinsics;
import j.p.c.Lambda;

/**
 * Dialog button action that signs out the owner activity. The dialog argument is unused, and
 * signOut also finishes the activity.
 */
public final class SignOutAction extends Lambda implements Function1<f_2, Unit> {

    public final BaseSecureActivity baseSecureActivity;

    public SignOutAction(BaseSecureActivity baseSecureActivity) {
        super(1);
        this.baseSecureActivity = baseSecureActivity;
    }

    @Override
    public Unit invoke(f_2 dialog) {
        Intrinsics.e(dialog, "it");
         baseSecureActivity.signOut();
         return Unit.a;
    }
}
