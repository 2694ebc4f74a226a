/*
 * Supplies a dialog's default background color on demand: c() asks DialogActions.resolveColor for
 * the colorBackgroundFloating theme attribute of the stored dialog.
 */
package app.dialog;

import com.miretec.ils.R;

import j.p.b.Function0;
import j.p.c.Lambda;

/** Provides the default dialog background color. */
public final class BackgroundColorProvider extends Lambda implements Function0 {
    public final DialogBuilder dialog;

    public BackgroundColorProvider(DialogBuilder dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object c() {
        return DialogActions.resolveColor(
                this.dialog, null, Integer.valueOf(R.attr.colorBackgroundFloating), null, 5);
    }
}
