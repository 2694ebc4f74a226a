/*
 * A shared, stateless one-argument callback: it takes a MaterialDialog, rejects null with Kotlin's
 * parameter check, dismisses the dialog and returns Unit. ProviderMainActivity uses the single
 * INSTANCE as the negative-button handler of its Do Not Disturb dialog.
 */
package com.miretec.ils.presentation.main.implementation;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public DismissDialogAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        MaterialDialog it = (MaterialDialog) o;
        Intrinsics.checkNotNullParameter(it, "it");
        it.dismiss();
        return Unit.INSTANCE;
    }
}
