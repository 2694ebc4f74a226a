/*
 * Moxy dialog fragment base whose content view is inflated from the layout the subclass names in
 * getLayoutResId. The view is inflated without attaching it to container, leaving that step to the
 * fragment framework.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import moxy.MvpAppCompatDialogFragment;
import moxy.MvpView;

public abstract class BaseDialogFragment extends MvpAppCompatDialogFragment implements MvpView {

    @LayoutRes
    public abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
