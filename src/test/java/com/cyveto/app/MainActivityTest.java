/*
 * Launches MainActivity through Robolectric with launcher and VIEW intents. It checks that the
 * screen holds the one WebView from WebViewPreloader, loaded with the home page or the intent's
 * link. A separate case checks that the preloader builds only one view, reports when the page has
 * finished, and can be cleared.
 */
package com.cyveto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Running before and after every test empties the preloader's static state, so a view made in
     * one test cannot leak into the next.
     */
    @Before
    @After
    public void clearPreloader() {
        WebViewPreloader.clearPreloaded();
    }

    /**
     * Resolving first makes the test fail if the manifest does not route this intent to
     * MainActivity; setup then runs create, start and resume.
     */
    private Activity launch(Intent intent) {
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(target);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The content frame's only child is the view that was passed to setContentView.
     */
    private static WebView contentOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void launcherLoadsHomePageInPreloadedView() {
        Activity activity = launch(context.getPackageManager().getLaunchIntentForPackage("com.cyveto.app"));

        WebView webView = WebViewPreloader.getPreloadedWebView();
        assertSame(webView, contentOf(activity));
        assertEquals(MainActivity.HOME_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // Asserting the request ties this test to a runtime at API 33 or above, where the
        // permission branch runs.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void viewIntentLoadsLinkInSameViewWhileEarlierActivityHoldsIt() {
        // This first activity is never destroyed, so it keeps the view as its content; the second
        // launch must detach the view from it.
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName()));
        WebView webView = WebViewPreloader.getPreloadedWebView();

        String link = "https://cyveto.com/news/1";
        Activity second = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(context.getPackageName()));

        assertSame(webView, contentOf(second));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void preloaderMakesOneViewMarksLoadedAndClears() {
        WebViewPreloader.preload(context, "https://cyveto.com/");
        WebView webView = WebViewPreloader.getPreloadedWebView();
        // A second call with a different URL keeps the first view, and that view still reports the
        // first URL as its last load.
        WebViewPreloader.preload(context, "https://cyveto.com/other");
        assertSame(webView, WebViewPreloader.getPreloadedWebView());
        assertEquals("https://cyveto.com/", shadowOf(webView).getLastLoadedUrl());

        assertFalse(WebViewPreloader.isLoaded());
        // isLoaded becomes true only once the view's client gets onPageFinished, which is invoked
        // here by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://cyveto.com/");
        assertTrue(WebViewPreloader.isLoaded());

        WebViewPreloader.clearPreloaded();
        assertNull(WebViewPreloader.getPreloadedWebView());
        assertFalse(WebViewPreloader.isLoaded());
    }
}
