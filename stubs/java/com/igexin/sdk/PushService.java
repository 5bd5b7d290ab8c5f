// Stand-in for a push SDK (com.igexin), which no registry serves: the service the app names in
// PushManager.initialize (by extending it). The push connection is not rebuilt, so it holds none.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
