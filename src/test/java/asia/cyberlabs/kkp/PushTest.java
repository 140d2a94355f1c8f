/*
 * Checks that a push message becomes a system notification only when its kodemem extra is the
 * logged-in member's code. Each test registers members, logs one in, and hands push a code. push
 * builds the receive intent, runs the listener service through one start command, and returns what
 * the shadow notification manager recorded.
 */
package asia.cyberlabs.kkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import asia.cyberlabs.kkp.gcm.MyGcmListenerService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification for the logged-in member only. */
public class PushTest extends AppTestBase {

    /** Delivers a message as the push host does: it starts the listener service with the message. */
    private static List<Notification> push(String kodemem) {
        // The extras mimic a delivered message: from is the sender id, and the gcm.notification.*
        // extras carry the data. The first test shows the title and body extras becoming the
        // notification's title and text.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234567890")
                .putExtra("gcm.notification.kodemem", kodemem)
                .putExtra("gcm.notification.title", "Komentar baru")
                .putExtra("gcm.notification.body", "Budi mengomentari thread Anda");
        // create() followed by startCommand(0, 1) calls onStartCommand once, with flags 0 and
        // start id 1, as a start by the system would; nothing binds to the service.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Under Robolectric the list holds the notifications posted through the application's
        // manager in this test, so an empty list means nothing was shown.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageForTheLoggedInMemberIsNotified() throws Exception {
        String username = register("Mira");
        logIn(username);

        // kodeOf turns the username into the member code, which must match the logged-in member
        // for a notification to appear.
        List<Notification> shown = push(kodeOf(username));
        assertEquals(1, shown.size());
        assertEquals("Komentar baru", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Budi mengomentari thread Anda", shadowOf(shown.get(0)).getContentText().toString());
        // contentIntent is a PendingIntent; its shadow gives back the wrapped Intent. The notif
        // extra is compared as the string "true", not as a boolean.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("true", open.getStringExtra("notif"));
    }

    @Test
    public void aMessageForAnotherMemberIsNotNotified() throws Exception {
        // The first member is registered only to get a real code that differs from the logged-in
        // member's, so the message is well formed but addressed to someone else.
        String other = kodeOf(register("Nico"));
        logIn(register("Olga"));

        assertTrue(push(other).isEmpty());
    }
}
