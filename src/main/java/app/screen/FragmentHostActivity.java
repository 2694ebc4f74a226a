/*
 * Activity that hosts one fragment at a time in a fixed container layout, with an up button that
 * closes the activity. showFragment swaps the fragment in and uses its class name as both tag and
 * back-stack name. The static helpers are thin entry points that apply a mask and then delegate to
 * showFragment.
 */
package app.screen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import com.miretec.ils.R;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentHostActivity extends BaseActivity {
    /**
     * The last fragment passed to showFragment; it is set as soon as the transaction is committed,
     * before the transaction actually runs.
     */
    public @Nullable BaseFragment fragmentToShow;
    /**
     * Returned by getLayoutRes, so BaseActivity.onCreate inflates this container layout for every
     * subclass.
     */
    @LayoutRes
    public final int layoutRes = R.layout.activity_with_fragment;

    public final String getVersionName(){
        // Fills the version name into the title_version_name format string.
        String version = this.getString(R.string.title_version_name, "1.2.11");
        Intrinsics.checkNotNullExpressionValue(version, "getString(R.string.title…BuildConfig.VERSION_NAME)");
        return version;
    }

    public final void showFragment(@NonNull BaseFragment fragment, boolean addToBackStack) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // getCanonicalName returns null for anonymous or local classes, which gives the fragment
        // no tag.
        String tag = fragment.getClass().getCanonicalName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        // replace removes whatever fragment is in the holder, so only one fragment is shown at a
        // time.
        transaction.replace(R.id.layout_fragment_holder, fragment, tag);
        if(addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit is asynchronous; the fragment is added on a later pass of the main thread.
        transaction.commit();
        fragmentToShow = fragment;
    }

    // addToBackStack falls back to false when bit 2 of mask is set.
    public static void showFragmentWithDefaults(FragmentHostActivity activity, BaseFragment fragment,
                                                boolean addToBackStack, int mask, Object unused) {
        // For example, mask 2 or 3 forces no back-stack entry, while mask 0 or 1 keeps the
        // caller's choice; unused is ignored.
        activity.showFragment(fragment, (mask & 2) != 0 ? false : addToBackStack);
    }

    // The same helper under the names its callers use.
    public static void openFragment(FragmentHostActivity activity, BaseFragment fragment,
                                    boolean addToBackStack, int mask, Object unused) {
        showFragmentWithDefaults(activity, fragment, addToBackStack, mask, unused);
    }

    public static void showFragment(FragmentHostActivity activity, BaseFragment fragment,
                                    boolean addToBackStack, int mask, Object unused) {
        showFragmentWithDefaults(activity, fragment, addToBackStack, mask, unused);
    }

    public static void replaceFragment$default(FragmentHostActivity activity, BaseFragment fragment,
                                               boolean addToBackStack, int mask, Object unused) {
        showFragmentWithDefaults(activity, fragment, addToBackStack, mask, unused);
    }

    @Override
    public int getLayoutRes(){ return layoutRes; }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Up finishes the activity instead of popping the fragment back stack.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
