/*
 * Receives push messages and shows a notification only when a message names the member logged in
 * on this device. onCreate reads the stored login once through tb_LoginModel and keeps the member
 * code as a string. onMessageReceived compares that code with the kodemem in each message, and on
 * a match sendNotification posts a notification that opens LoginActivity with the code as an
 * extra. The code is read only when the service is created, so a login or logout made while it
 * runs is not seen until the service is created again.
 */
package asia.cyberlabs.kkp.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import asia.cyberlabs.kkp.LoginActivity;
import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.model.tb_LoginModel;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    private tb_LoginModel model;
    /**
     * Stays empty when no login row is stored.
     */
    private String kode = "";

    @Override
    public void onCreate(){
        super.onCreate();

        model = new tb_LoginModel();
        model.initLogin(this);
        if (model.CekLogin()) {
            // getKode returns an int, so it is turned into text here to compare with the string in
            // the message bundle.
            kode = Integer.toString(model.getKode());
        }
    }

    /**
     * Called when message is received.
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     * For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        String kodemem = data.getString("gcm.notification.kodemem");
        String title = data.getString("gcm.notification.title");
        String text = data.getString("gcm.notification.body");

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }

        // kode is the receiver of equals, so a missing kodemem (null) fails the match instead of
        // throwing.
        if (kode.equals(kodemem)) {
            sendNotification(title, text, kodemem);
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     */
    private void sendNotification(String title, String text, String kodemem) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This call replaces the flags set by the two calls above, so the intent ends with
        // NEW_TASK and CLEAR_TASK and starts LoginActivity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //sisipkan parameter
        intent.putExtra("notif", "true");
        // The member code travels with the intent, so the opened screen receives it.
        intent.putExtra("kodemem", kodemem);
        //buat pending intent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        //ukuran icon pada notif
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_status_center);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel removes the notification once it is tapped; the PendingIntent above uses
        // request code 0 and FLAG_ONE_SHOT, so it can be sent only once.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_status_bar)
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
