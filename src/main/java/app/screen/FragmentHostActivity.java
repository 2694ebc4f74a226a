package app.screen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import com.miretec.ils.R;

import g.b.c.ActionBar;
import g.m.b.BackStackRecord;

import j.p.c.Intrinsics;

/**
 * Hosts fragments in layout_fragment_holder, each tagged with its class's canonical name.
 */
public abstract class FragmentHostActivity extends BaseActivity {
    public @Nullable BaseFragment fragmentToShow;
    @LayoutRes
    public final int layoutRes = R.layout.activity_with_fragment;

    public final String getVersionName(){
        String version = this.getString(R.string.title_version_name, "1.2.11");
        Intrinsics.d(version, "getString(R.string.title…BuildConfig.VERSION_NAME)");
        return version;
    }

    public final void showFragment(@NonNull BaseFragment fragment, boolean addToBackStack) {
        Intrinsics.e(fragment, "fragment");
        // getCanonicalName is null for anonymous and local classes, so such fragments get a null
        // tag and a null back stack name.
        String tag = fragment.getClass().getCanonicalName();
        BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
        Intrinsics.d(transaction, "supportFragmentManager.beginTransaction()");
        transaction.e(R.id.layout_fragment_holder, fragment, tag);
        if(addToBackStack) {
            // Throws when this transaction disallows the back stack, matching
            // FragmentTransaction.addToBackStack.
            if (!transaction.h)
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            transaction.g_3 = true;
            transaction.i = tag;
        }
        transaction.c();
        fragmentToShow = fragment;
    }

    // addToBackStack falls back to false when bit 2 of mask is set.
    public static void showFragmentWithDefaults(FragmentHostActivity activity, BaseFragment fragment,
                                                boolean addToBackStack, int mask, Object unused) {
        // For example, mask 2 or 3 forces false, while mask 0 or 1 passes addToBackStack through.
        activity.showFragment(fragment, (mask & 2) != 0 ? false : addToBackStack);
    }

    @Override
    public int getLayoutRes(){ return layoutRes; }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.m(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.e(item, "item");
        // Home finishes the activity instead of popping fragments off the back stack.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
