/*
 * Screen that shows a web page in a hosted web-view fragment; the page address travels in the
 * intent under "page.url" and is copied into the fragment's arguments under the same key.
 */
package com.miretec.ils.presentation.base.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.screen.FragmentHostActivity;
import app.webview.WebViewFragment;

import kotlin.jvm.internal.Intrinsics;

public class BaseWebViewActivity extends FragmentHostActivity {

    @Override
    public void initComponents() {
    }

    public static final Intent createIntent(Context context, String url) {
        Intent putExtra = new Intent(context, BaseWebViewActivity.class).putExtra("page.url", url);
        Intrinsics.checkNotNullExpressionValue(putExtra, "intent.putExtra(KEY_URL, url)");
        return putExtra;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("page.url");
        // When the extra is missing, no fragment is opened and the screen stays empty.
        if (stringExtra != null) {
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("page.url", stringExtra);
            webViewFragment.setArguments(bundle2);
            FragmentHostActivity.openFragment(this, webViewFragment, false, 2, null);
        }
    }
}
