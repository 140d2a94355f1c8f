/*
 * STAND-IN for Google Play services' GCM listener base class, which no registry here serves.
 * Not Google's code: written from MyGcmListenerService's use of it. The push host (Google Play
 * services) starts the service with an intent whose "from" extra names the sender and whose other
 * extras are the message data; this stand-in hands both to onMessageReceived, then stops.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** Called with each delivered message; does nothing by default. */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
