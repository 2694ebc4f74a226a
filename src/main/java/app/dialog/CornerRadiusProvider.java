/*
 * Supplies a dialog's default corner radius on demand: c() reads the dialog's context and returns
 * the default corner radius dimension from its resources, in pixels, boxed as a Float.
 */
package app.dialog;

import android.content.Context;

import com.miretec.ils.R;

import j.p.b.Function0;
import j.p.c.Intrinsics;
import j.p.c.Lambda;

/** Provides the default rounded corner radius. */
public final class CornerRadiusProvider extends Lambda implements Function0 {
    public final DialogBuilder dialog;

    public CornerRadiusProvider(DialogBuilder dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object c() {
        Context context = dialog.getContext();
        Intrinsics.b(context, "context");
        return context.getResources().getDimension(R.dimen.md_dialog_default_corner_radius);
    }
}
