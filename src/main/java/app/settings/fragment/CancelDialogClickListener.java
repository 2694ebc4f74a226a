/*
 * Stateless one-argument callback that cancels the MaterialDialog it receives and returns Unit;
 * SettingsFragment passes the shared INSTANCE as the negative-button handler of its DND dialog.
 */
package app.settings.fragment;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogClickListener extends Lambda implements Function1 {
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override
    public Object invoke(Object o) {
        Dialog it = (MaterialDialog) o;
        Intrinsics.checkNotNullParameter(it, "it");
        it.cancel();
        return Unit.INSTANCE;
    }

    public CancelDialogClickListener() {
        super(1);
    }

}
