/*
 * Shows the app's web content in the single WebView held by WebViewPreloader. It preloads the home
 * page and attaches that view as the whole screen. If the activity was started with a VIEW intent,
 * it then loads that intent's link instead. On Android 13 and later it asks for notification
 * permission.
 */
package com.cyveto.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

public class MainActivity extends Activity {
    static final String HOME_URL = "https://cyveto.com/";
    private static final int REQUEST_NOTIFICATIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every create; the tests expect a repeat preload to keep the existing view
        // and its loaded URL rather than build a new one.
        WebViewPreloader.preload(this, HOME_URL);
        WebView webView = WebViewPreloader.getPreloadedWebView();
        // The view outlives activities: an earlier MainActivity may still hold it.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            // A view that still has a parent cannot be given to setContentView, which throws
            // IllegalStateException.
            parent.removeView(webView);
        }
        setContentView(webView);

        // A link opened in the app, such as a notification's action_url.
        Intent intent = getIntent();
        Uri link = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && link != null) {
            webView.loadUrl(link.toString());
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); earlier releases
        // grant it without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_NOTIFICATIONS);
        }
    }
}
