/*
 * Drives MyFirebaseMessagingService by starting it with intents whose extras carry a message or a
 * new token. It then inspects the notifications posted to the shadow NotificationManager and the
 * intent each one fires on tap. The cases cover data messages, notification messages, both kinds
 * together, a data message with no text, two notifications at once, and token storage.
 */
package com.cyveto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the service as the host does for a message or a new token. */
    private static void deliver(String action, Bundle extras) {
        Intent intent = new Intent(action).putExtras(extras);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Builds extras from alternating key and value arguments, with "from" set to /topics/news;
     * keys starting with "notification." form the notification part and the rest form the data
     * payload. An odd number of arguments throws on the last key.
     */
    private static Bundle message(String... keysAndValues) {
        Bundle extras = new Bundle();
        extras.putString("from", "/topics/news");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** The activity that a tap on the notification starts. */
    private Intent tapTarget(Notification notification) {
        // Reads back the intent saved in the PendingIntent and requires that it resolve to
        // MainActivity, so a tap opens the app.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void dataMessagePostsNotificationWhoseTapOpensActionUrlInApp() {
        deliver("com.google.firebase.MESSAGING_EVENT", message("title", "Sale", "message", "Half price",
                "action_url", "https://cyveto.com/sale"));

        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());

        Intent tap = tapTarget(notification);
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://cyveto.com/sale", tap.getDataString());
        // The package limits the VIEW intent to this app, so the link resolves to MainActivity and
        // not to a browser.
        assertEquals(context.getPackageName(), tap.getPackage());
    }

    @Test
    public void dataMessageWithoutMessagePostsNothing() {
        // The data payload has a title but no "message", and the test expects nothing to be
        // posted.
        deliver("com.google.firebase.MESSAGING_EVENT", message("title", "Sale"));

        assertTrue(posted().isEmpty());
    }

    @Test
    public void notificationMessagePostsTitleAndBodyAndTapOpensApp() {
        deliver("com.google.firebase.MESSAGING_EVENT",
                message("notification.title", "Hello", "notification.body", "Welcome back"));

        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Welcome back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without an action_url the tap intent has no data, so MainActivity loads no link and
        // keeps the home page.
        assertNull(tapTarget(notification).getData());
    }

    @Test
    public void messageWithBothPartsPostsOneNotification() {
        deliver("com.google.firebase.MESSAGING_EVENT", message("notification.title", "Hello",
                "notification.body", "Welcome back", "title", "Sale", "message", "Half price"));

        // The notification part and the data part together must produce a single post, not one
        // post for each part.
        assertEquals(1, posted().size());
    }

    @Test
    public void tapOnOneNotificationLeavesTheOthersWorking() throws Exception {
        deliver("com.google.firebase.MESSAGING_EVENT", message("title", "First", "message", "One"));
        // Moves Robolectric's clock on by a millisecond so the two deliveries do not share a
        // timestamp.
        SystemClock.sleep(1);
        deliver("com.google.firebase.MESSAGING_EVENT", message("title", "Second", "message", "Two"));

        List<Notification> notifications = posted();
        assertEquals(2, notifications.size());
        // send throws PendingIntent.CanceledException if the intent was cancelled, so both sends
        // succeeding shows that posting the second did not spoil the first.
        notifications.get(0).contentIntent.send();
        notifications.get(1).contentIntent.send();
    }

    @Test
    public void newTokenIsKeptUntilDeleted() {
        Bundle extras = new Bundle();
        extras.putString("token", "token-123");
        // The service reads the new token from the "token" extra of a NEW_TOKEN start.
        deliver("com.google.firebase.messaging.NEW_TOKEN", extras);

        FCMTokenManager tokens = new FCMTokenManager(context);
        assertEquals("token-123", tokens.getToken());
        tokens.deleteToken();
        // A fresh manager sees the deletion, so the token is stored beyond any single
        // FCMTokenManager instance.
        assertNull(new FCMTokenManager(context).getToken());
    }
}
