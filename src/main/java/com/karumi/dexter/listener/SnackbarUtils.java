package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.g.a.c.a0.o_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.karumi.dexter.R;

import java.util.ArrayList;

public class SnackbarUtils {

    /**
     * Builds a Snackbar on a parent found from view and queues it with SnackbarManager. The action
     * button is changed only when action and actionClick are both non-null; an empty action hides
     * it.
     */
    public static void show(View view, String message, int duration, String action, View.OnClickListener actionClick, BaseTransientBottomBar.BaseCallback<Snackbar> snackbarCallback) {
        ViewGroup parent = view instanceof CoordinatorLayout
                // A CoordinatorLayout hosts the Snackbar directly
                ? (ViewGroup) view
                // Make a best effort to find a good parent view to host the Snackbar. Use the ID
                // content which is the anchor that Fragments use.
                : findSuitableParent(view);

        // A null view, or a hierarchy with no CoordinatorLayout or FrameLayout, ends up here.
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Use the Material include layout only when the theme defines both style attributes
        TypedArray array = context.obtainStyledAttributes(Snackbar.s);
        // -1 is returned for an unset attribute, so if either one is missing, the design layout is
        // used.
        int firstAttrResId = array.getResourceId(0, -1);
        int secondAttrResId = array.getResourceId(1, -1);
        // Recycled once both ids are read; the array must not be used after this.
        array.recycle();
        int snackbarLayoutResId = firstAttrResId != -1 && secondAttrResId != -1
                ? R.layout.mtrl_layout_snackbar_include
                : R.layout.design_layout_snackbar_include;
        // Inflated against parent for its layout params but not attached; the Snackbar receives it
        // below.
        final SnackbarContentLayout content =
                (SnackbarContentLayout)
                        inflater.inflate(
                                snackbarLayoutResId,
                                parent,
                                false);
        final Snackbar snackbar = new Snackbar(parent.getContext(), parent, content, content);
        final TextView textView = ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getMessageView();
        textView.setText(message);

        snackbar.h = duration;
        TextView actionView;

        if (action != null && actionClick != null) {
            actionView = ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getActionView();
            if (TextUtils.isEmpty(action)) {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.u = false;
            } else {
                snackbar.u = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(action);
                actionView.setOnClickListener(new o_2(snackbar, actionClick));
            }
        }

        // A null callback skips this, so the list is only created when something is added.
        if (snackbarCallback != null) {
            if (snackbar.p == null) {
                snackbar.p = new ArrayList<>();
            }
            snackbar.p.add(snackbarCallback);
        }

        // Queue the Snackbar with the manager so that it gets shown
        SnackbarManager manager = SnackbarManager.b();
        final int finalDuration = snackbar.i();
        final SnackbarManager.Callback managerCallback = snackbar.r;
        synchronized (manager.b) {
            if (manager.c(managerCallback)) {
                // If we have an existing record, replace it with the new duration
                SnackbarManager.SnackbarRecord record = manager.d;
                record.b = finalDuration;

                // If we currently have an extant timeout, cancel it
                manager.c.removeCallbacksAndMessages(record);
                manager.g(manager.d);
            } else {
                if (manager.d(managerCallback)) {
                    manager.e.b = finalDuration;
                } else {
                    // Else, we need to create a new record and queue it
                    manager.e = new SnackbarManager.SnackbarRecord(finalDuration, managerCallback);
                }
                if (manager.d == null || !manager.a(manager.d, 4)) {
                    // If we currently don't have a record, or the one we do have can't be cancelled, show the next one
                    manager.d = null;
                    manager.h();
                }
            }
        }
    }

    /**
     * Returns the first CoordinatorLayout or the content FrameLayout going up the parents.
     * Otherwise it returns the last FrameLayout seen, which is the one nearest the root, or null
     * if there was none.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                // A parent that is not a View ends the walk.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }
}
