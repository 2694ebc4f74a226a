package app.dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.utils.ColorsKt;
import com.miretec.ils.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Provides the default dialog background color. */
public final class BackgroundColorProvider extends Lambda implements Function0 {
    public final MaterialDialog dialog;

    public BackgroundColorProvider(MaterialDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        // Looks up colorBackgroundFloating from the dialog's theme each time c() is called.
        return ColorsKt.resolveColor(
                this.dialog, null, Integer.valueOf(R.attr.colorBackgroundFloating), null);
    }
}
