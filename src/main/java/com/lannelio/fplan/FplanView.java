package com.lannelio.fplan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lannelio.fplan.models.Category;
import com.lannelio.fplan.models.Exhibitor;

/**
 * The floor plan: a web view showing the plan's page, with the page bridge (JavaScriptInterface,
 * named fplanView in the page) and the client that hooks the plan's events (WebViewClient).
 * Events reach the events listener of the Settings given to init.
 */
public class FplanView extends FrameLayout implements FplanViewInterface {
    private volatile FplanViewState state;
    private Settings settings;
    private WebView webView;

    public FplanView(Context context) {
        super(context);
    }

    public FplanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the plan at url; the state stays Initializing until the page reports the plan
     * configured, or turns Error when the page fails to load.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(String url, Settings settings) {
        this.settings = settings;
        this.state = FplanViewState.Initializing;
        removeAllViews();
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(webView, this), "fplanView");
        webView.setWebViewClient(new WebViewClient(webView, this, getContext()));
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public FplanViewState getState() {
        return state;
    }

    @Override
    public void setState(FplanViewState state) {
        this.state = state;
    }

    /**
     * Plans are loaded online with no configuration of their own.
     */
    @Override
    public Configuration getConfiguration() {
        return null;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Thread getDownloadZipFileThread() {
        return null;
    }

    @Override
    public String getZipDirectoryPath() {
        return null;
    }

    /**
     * A request to the plan page answered through callback (ViewActionRunnable's mode 2). This view
     * is a plain stand-in of the kit's renderer and runs no page query, so the answer is null.
     */
    public static void requestWithCallback(FplanView view, ValueCallback callback) {
        callback.onReceiveValue(null);
    }

    public static void deliverCategories(ValueCallback<Category[]> callback, Category[] categories) {
        callback.onReceiveValue(categories);
    }

    public static void deliverBravano(ValueCallback<Exhibitor[]> callback, Exhibitor[] exhibitors) {
        callback.onReceiveValue(exhibitors);
    }
}
