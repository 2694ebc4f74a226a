/*
 * Shows one web page in a WebView: onViewCreated reads the "page.url" argument, binds the view,
 * installs a plain WebViewClient, enables JavaScript and loads the URL if one was given.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miretec.ils.R;

import app.ui.base.BaseScreenFragment;

import kotlin.jvm.internal.Intrinsics;

public class WebViewFragment extends BaseScreenFragment {

    public WebView webView;
    public final int layoutResId;

    public WebViewFragment() {
        layoutResId = R.layout.fragment_web_view;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Missing arguments or a missing "page.url" key leave url null, so nothing is loaded and
        // the view stays blank.
        String url = null;
        if (arguments != null) {
            url = arguments.getString("page.url");
        }

        View webView = view.findViewById(R.id.layout_web);
        Intrinsics.checkNotNullExpressionValue(webView, "view.findViewById(R.id.layout_web)");
        this.webView = (WebView) webView;
        // A WebViewClient is set before loading, so links open inside this view instead of going
        // to another app.
        this.webView.setWebViewClient(new WebViewClient());
        WebSettings settings = this.webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setJavaScriptEnabled(true);
        if (url != null) {
            this.webView.loadUrl(url);
        }
    }

    /**
     * The page loads only in onViewCreated, so this does nothing.
     */
    @Override
    public void onRetry() {
    }
}
