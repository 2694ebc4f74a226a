/*
 * Forwards each checked-state change of a dialog checkbox to the stored callback with the new
 * value; with a null callback, changes do nothing.
 */
package app.dialog.checkbox;

import android.widget.CompoundButton;

import app.dialog.DialogBuilder;

import j.p.b.Function1;

/** A listener that is invoked when a dialog checkbox's checked state is changed. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 listener;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback receives isChecked boxed as a Boolean.
        Function1 callback = this.listener;
        if (callback != null) {
            callback.invoke(isChecked);
        }

    }

    public CheckedChangeListener(DialogBuilder dialog, String tag, int id, boolean checked, Function1 listener) {
        this.listener = listener;
    }
}
