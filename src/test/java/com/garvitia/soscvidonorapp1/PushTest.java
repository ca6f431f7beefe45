/*
 * Delivers three push messages straight to the app's messaging service under Robolectric. It then
 * checks what the notification manager received, and what the Notifications screen lists once a
 * donor has logged in. Two messages carry data keys (title, message, image) and one carries
 * notification keys, so both payload shapes are covered. One data message points its image at an
 * address outside StubServer.FILES.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Firebase.SOS_FCM;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** Pushes are notified and stored; Notifications lists them newest first. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppHost {

    /** The host's part: the system hands a message to the app's messaging service. */
    static void deliver(Bundle message) {
        Robolectric.setupService(SOS_FCM.class).onMessageReceived(new RemoteMessage(message));
    }

    /**
     * Builds a data-only payload under the keys title, message and image. The test expects its
     * title to become the posted notification's title.
     */
    static Bundle data(String title, String text, String image) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", text);
        b.putString("image", image);
        return b;
    }

    @Test
    public void messagesAreNotifiedAndListedNewestFirst() {
        deliver(data("Thank you", "Your receipt is ready", StubServer.FILES + "images/push.png"));
        Bundle notification = new Bundle();
        // The gcm.n.e flag together with the gcm.notification.* keys marks this bundle as a
        // notification message for RemoteMessage. The test expects its title and body on the
        // posted notification.
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.notification.title", "Village news");
        notification.putString("gcm.notification.body", "A new school opened");
        deliver(notification);
        deliver(data("Broken image", "Still shown", "https://files.donor-portal.example/missing/none.png"));

        List<Notification> posted = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Each of the three deliveries must post its own notification, including the one whose
        // image is not served from StubServer.FILES.
        assertEquals(3, posted.size());
        Notification news = posted.stream().filter(n -> "Village news".equals(n.extras.getString(Notification.EXTRA_TITLE)))
                .findFirst().get();
        assertEquals("A new school opened", news.extras.getString(Notification.EXTRA_TEXT));
        // Notification messages are expected on the channel whose id is Default.
        assertEquals("Default", news.getChannelId());
        assertTrue(posted.stream().anyMatch(n -> "Broken image".equals(n.extras.getString(Notification.EXTRA_TITLE))));

        login("D1001");
        Dashboard dashboard = next(launch());
        dashboard.findViewById(R.id.ivNotification).performClick();
        Notifications screen = next(dashboard);
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        // Titles are read only once the list holds all three rows. The expected order is the
        // reverse of delivery, so the last message delivered comes first.
        await(() -> list.getChildCount() == 3);
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) titles[i] = ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
        assertEquals("Broken image", titles[0]);
        assertEquals("Village news", titles[1]);
        assertEquals("Thank you", titles[2]);
    }
}
