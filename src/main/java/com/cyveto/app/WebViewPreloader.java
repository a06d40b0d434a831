/*
 * Holds one process-wide WebView that starts loading a page early so another screen can take it
 * over, plus a flag that tells whether the page has finished loading. The view and the flag are
 * static and shared by all callers until clearPreloaded resets both.
 */
package com.cyveto.app;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewPreloader {
    private static WebView preloadedWebView;
    private static boolean isLoaded = false;

    public static void preload(Context context, String url) {
        // A second call keeps the first view and its page, even when given a different URL.
        if (preloadedWebView != null) {
            return;
        }

        // Using the application context keeps the view from holding on to the calling activity.
        preloadedWebView = new WebView(context.getApplicationContext());

        WebSettings settings = preloadedWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Enable cookies for preloaded view
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(preloadedWebView, true);

        preloadedWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isLoaded = true;
            }
        });

        preloadedWebView.loadUrl(url);
    }

    public static WebView getPreloadedWebView() {
        // Returns null before preload runs or after clearPreloaded.
        return preloadedWebView;
    }

    public static boolean isLoaded() {
        return isLoaded;
    }

    public static void clearPreloaded() {
        if (preloadedWebView != null) {
            preloadedWebView.destroy();
            preloadedWebView = null;
            isLoaded = false;
        }
    }
}
