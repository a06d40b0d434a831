// Stand-in for the Firebase Cloud Messaging client, whose topics live on Google's servers, which
// cannot be had here; see README. It keeps the subscribed topics in this process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    // FCM's rule for topic names.
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9_.~%-]{1,900}");
    private static FirebaseMessaging instance;

    private final Set<String> topics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        boolean valid = isValidTopic(topic);
        if (valid) {
            topics.add(topic);
        }
        return new Task<>(valid);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        boolean valid = isValidTopic(topic);
        if (valid) {
            topics.remove(topic);
        }
        return new Task<>(valid);
    }

    private static boolean isValidTopic(String topic) {
        return topic != null && TOPIC_NAME.matcher(topic).matches();
    }
}
