/*
 * A shared dialog callback that only dismisses the dialog it gets. ClientMainActivity uses it for
 * the negative button.
 */
package com.miretec.ils.presentation.main.implementation;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit>
implements Function1<MaterialDialog, Unit> {
    /**
     * A single instance is enough, because the action keeps no state.
     */
    public static final DismissAction INSTANCE = new DismissAction();

    @Override
    public Unit invoke(MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.dismiss();
        return Unit.INSTANCE;
    }

    public DismissAction() {
        super(1);
    }
}
