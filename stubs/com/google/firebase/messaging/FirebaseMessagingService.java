// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (served only as AndroidX builds); not the
// vendor's code. A plain Service: nothing receives pushes here, the app's subclass does its work when a
// RemoteMessage or a token is handed to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
