/*
 * Keeps the device's Firebase Cloud Messaging token in a private shared-preferences file and wraps
 * topic subscription calls to FirebaseMessaging. Every instance uses the same file, so a token
 * saved through one instance is read by all others.
 */
package com.cyveto.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class FCMTokenManager {
    private static final String TAG = "FCMTokenManager";
    private static final String PREF_NAME = "fcm_pref";
    private static final String KEY_TOKEN = "fcm_token";
    private final SharedPreferences preferences;

    public FCMTokenManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveToken(String token) {
        // apply() writes to disk in the background and returns at once, yet a following getToken
        // on the same file already sees the new value.
        preferences.edit().putString(KEY_TOKEN, token).apply();
        Log.d(TAG, "FCM Token saved");
    }

    public String getToken() {
        // Returns null when no token has been saved or after deleteToken.
        return preferences.getString(KEY_TOKEN, null);
    }

    public void deleteToken() {
        preferences.edit().remove(KEY_TOKEN).apply();
    }

    public void subscribeToTopic(String topic) {
        // The request runs asynchronously, so this method returns before it finishes, and the
        // outcome is only logged, not reported to the caller.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "Subscribed to topic: " + topic);
                    } else {
                        Log.e(TAG, "Subscription to topic failed: " + topic);
                    }
                });
    }

    public void unsubscribeFromTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "Unsubscribed from topic: " + topic);
                    } else {
                        Log.e(TAG, "Unsubscription from topic failed: " + topic);
                    }
                });
    }
}
