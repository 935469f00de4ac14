// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging),
// which needs Google Play services and cannot be built here. A plain Service; nothing delivers
// messages to it, so callers (tests) call onMessageReceived themselves.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder here, unlike Firebase.
        return null;
    }
}
