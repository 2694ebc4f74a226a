package app.dialog;

import android.content.Context;
import android.view.Window;

import com.afollestad.materialdialogs.internal.main.DialogLayout;

/**
 * Hooks for customizing how a dialog is set up, shown and dismissed.
 */
public interface DialogBehavior {

    /**
     * dimension is a boxed Integer, so implementations must handle null.
     */
    void onShow(Context context, Window window, DialogLayout dialogLayout, Integer dimension);

    void onPreShow(DialogBuilder dialog);

    void onPostShow(DialogBuilder dialog);

    boolean onDismiss();
}
