/*
 * Moxy fragment base that inflates the subclass layout and can set the host's action bar title.
 * Subclasses supply the layout through getLayoutResId, and setTitle2 only has an effect inside a
 * FragmentHostActivity.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import moxy.MvpAppCompatFragment;
import moxy.MvpView;

public abstract class BaseFragment extends MvpAppCompatFragment implements MvpView {

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        context = context instanceof BaseSecureActivity ? (BaseSecureActivity) context : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Does nothing when the fragment is detached, when its host is not a FragmentHostActivity, or
     * when the host has no support action bar.
     */
    public final void setTitle2(String title) {
        Context activity = this.getActivity();
        FragmentHostActivity hostActivity = activity instanceof FragmentHostActivity ? (FragmentHostActivity) activity : null;

        if (hostActivity != null) {
            ActionBar actionBar = hostActivity.getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(title);
        }
    }
}
