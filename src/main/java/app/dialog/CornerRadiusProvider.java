package app.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.ils.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Provides the default rounded corner radius. */
public final class CornerRadiusProvider extends Lambda implements Function0 {
    /**
     * The dialog whose context supplies the resources.
     */
    public final MaterialDialog dialog;

    public CornerRadiusProvider(MaterialDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    /**
     * Reads the radius on each call; getDimension returns pixels as a float, boxed here.
     */
    @Override
    public Object invoke() {
        Context context = dialog.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return context.getResources().getDimension(R.dimen.md_dialog_default_corner_radius);
    }
}
