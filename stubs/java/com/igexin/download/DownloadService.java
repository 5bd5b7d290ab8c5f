// Stand-in for a push SDK (com.igexin), which no registry serves: the SDK's download service.
// It downloads nothing here; the app only stops it.
package com.igexin.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
