/*
 * Receives Firebase Cloud Messaging messages, turns them into system notifications and stores
 * refreshed tokens through FCMTokenManager. A message with a notification part is shown from that
 * part. A data-only message is shown only when its data has both title and message. In either case
 * an optional action_url in the data decides whether a tap opens that URL inside this app or opens
 * MainActivity.
 */
package com.cyveto.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCMService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Handle the data payload when the message has no notification part; otherwise the
        // notification part is shown, with the data payload's action_url
        if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() == null) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleDataMessage(remoteMessage.getData());
        }

        // The data branch above is skipped whenever a notification part exists, so each message
        // yields at most one notification; a message with neither part yields none.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    remoteMessage.getData());
        }
    }

    private void handleDataMessage(Map<String, String> data) {
        String title = data.get("title");
        // Missing keys give null, and a data message lacking either title or message is dropped
        // without a notification.
        String message = data.get("message");

        // Send notification
        if (title != null && message != null) {
            sendNotification(title, message, data);
        }
    }

    private void sendNotification(String title, String messageBody, Map<String, String> data) {
        // A null or empty action_url falls back to opening MainActivity.
        String actionUrl = data != null ? data.get("action_url") : null;

        Intent intent;
        if (actionUrl != null && !actionUrl.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
            // Restricting the view intent to this package makes only this app's own activities
            // candidates to open the URL.
            intent.setPackage(getPackageName());
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE keeps the intent from being filled in later; FLAG_ONE_SHOT lets it fire
        // only once, so each notification gets its own request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This channel ID must match the one created below; on Android O and later a notification
        // posted to a channel that doesn't exist is not shown.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "cyveto_channel")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create notification channel for Android O+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                "cyveto_channel",
                "Cyveto Notifications",
                NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription("Receive updates from Cyveto");
            // This runs for every notification; creating a channel whose ID already exists does
            // not add a second channel.
            notificationManager.createNotificationChannel(channel);
        }

        // The cast keeps only the low 32 bits of the millisecond clock, so the ID may be negative,
        // and two notifications posted in the same millisecond share an ID, the second replacing
        // the first.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        // Saving the token here lets other code read it later through FCMTokenManager.getToken.
        new FCMTokenManager(this).saveToken(token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        Log.d(TAG, "Send this token to server");
    }
}
