/*
 * Checks that FCMTokenManager logs topic subscribe and unsubscribe outcomes only after the main
 * looper runs. Successes are logged at debug level and rejected topic names at error level, with
 * earlier entries kept in the log.
 */
package com.cyveto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FCMTokenManagerTest {
    private final FCMTokenManager manager = new FCMTokenManager(RuntimeEnvironment.getApplication());

    /**
     * Returns the messages logged under the FCMTokenManager tag at one level, in logging order, so
     * an assertion can compare the whole list.
     */
    private static List<String> logs(int level) {
        return ShadowLog.getLogsForTag("FCMTokenManager").stream()
                .filter(log -> log.type == level).map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void topicOutcomesAreLoggedOnceMainLooperRuns() {
        manager.subscribeToTopic("news");
        // The space fails the messaging client's topic pattern [a-zA-Z0-9_.~%-]{1,900}, so this
        // outcome is a failure.
        manager.subscribeToTopic("bad topic");
        assertTrue(logs(Log.DEBUG).isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Subscribed to topic: news"), logs(Log.DEBUG));
        assertEquals(List.of("Subscription to topic failed: bad topic"), logs(Log.ERROR));

        manager.unsubscribeFromTopic("news");
        // An empty name fails the pattern's minimum length of one, so the error message has
        // nothing after the colon.
        manager.unsubscribeFromTopic("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Subscribed to topic: news", "Unsubscribed from topic: news"), logs(Log.DEBUG));
        assertEquals(List.of("Subscription to topic failed: bad topic", "Unsubscription from topic failed: "),
                logs(Log.ERROR));
    }
}
