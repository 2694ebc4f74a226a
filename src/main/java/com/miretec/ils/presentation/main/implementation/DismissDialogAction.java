package com.miretec.ils.presentation.main.implementation;

import app.dialog.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared dialog callback that just dismisses the dialog it is handed; it keeps no state, so one
 * INSTANCE serves every dialog.
 */
public final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    public DismissDialogAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        f_2 it = (f_2) o;
        Intrinsics.e(it, "it");
        it.dismiss();
        return Unit.INSTANCE;
    }
}
