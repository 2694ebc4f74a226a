/*
 * MaterialDialog button action that signs the user out through the given activity and returns
 * Unit, as Kotlin function types require. BaseSecureActivity attaches it to the positive button of
 * the server-error dialog, so pressing that button ends the session just as cancelling does.
 */
package app.screen;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SignOutAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final BaseSecureActivity baseSecureActivity;

    public SignOutAction(BaseSecureActivity baseSecureActivity) {
        super(1);
        this.baseSecureActivity = baseSecureActivity;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
         baseSecureActivity.signOut();
         return Unit.INSTANCE;
    }
}
