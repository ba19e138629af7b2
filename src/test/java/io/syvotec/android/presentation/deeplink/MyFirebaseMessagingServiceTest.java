/*
 * Robolectric tests for the push message service. Each call to receive builds one RemoteMessage
 * with a chosen notificationType and the same payload fields. It hands that message to a freshly
 * set up service, then reads every notification the shadow NotificationManager holds. The tests
 * then unwrap each notification's content PendingIntent to check which screen a tap opens and with
 * what extras. A separate test covers token refresh being written to default SharedPreferences.
 */
package io.syvotec.android.presentation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private List<Notification> receive(String type) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The message id includes the type so two messages in one test stay distinct. Every other
        // field is identical across types, so only notificationType decides what is posted.
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("m-" + type)
                .addData("notificationType", type).addData("message", "Kubernetes 2.0")
                .addData("messageText", "Out now").addData("channelId", "new_tools").addData("name", "Kubernetes")
                .addData("toolUrl", "https://example.org/news").addData("videoId", "abcdefghijk").build());
        // Any work the service posts to the main thread runs before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The list holds everything posted so far in this test, not only the latest message.
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent tapIntent(Notification notification) {
        // getSavedIntent returns the Intent the PendingIntent was built from, so extras and
        // component can be compared directly.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aVideoMessagePostsANotificationThatOpensThePlayer() {
        List<Notification> posted = receive("video");
        assertEquals(1, posted.size());
        // The title is " Video - " followed by the message field, including the leading space.
        assertEquals(" Video - Kubernetes 2.0", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = tapIntent(posted.get(0));
        assertEquals(YouTubeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("abcdefghijk", tap.getStringExtra("video"));
        assertEquals("deeplink", tap.getStringExtra("navigatedFrom"));
    }

    @Test
    public void articleAndNormalMessagesOpenTheWebViewAndTheToolDetail() {
        Intent article = tapIntent(receive("article").get(0));
        assertEquals(AdvanceWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://example.org/news", article.getStringExtra("url"));
        assertEquals("article", article.getStringExtra("navigatedFrom"));

        List<Notification> posted = receive("normal");
        // The article notification from the first receive is still posted, so the normal one is
        // the last entry.
        Intent normal = tapIntent(posted.get(posted.size() - 1));
        assertEquals(AnotherActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals("Kubernetes", normal.getStringExtra("name"));
        assertTrue(normal.hasExtra("navigatedFrom"));
    }

    @Test
    public void otherTypesPostNothing() {
        // A type other than video, article or normal leaves the notification list empty.
        assertTrue(receive("promo").isEmpty());
    }

    @Test
    public void storesANewToken() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        // onNewToken writes the token under "firebase_token" in default preferences.
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("firebase_token", null));
    }
}
