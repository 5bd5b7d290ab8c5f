// Stand-in for a push SDK (com.igexin), which no registry serves. The push server is not
// rebuilt: deliver() hands a payload to the registered intent service the way the server's
// messages arrive, by starting that service with the message.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    /** Handed out once per process. */
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Class pushServiceClass;
    private Class intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userServiceClass) {
        pushServiceClass = userServiceClass;
        context.startService(new Intent(context, userServiceClass));
    }

    public void registerPushIntentService(Context context, Class userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
    }

    /**
     * The real SDK's client id comes from its server and survives restarts; here it is random per
     * process and available even before initialize.
     */
    public String getClientid(Context context) {
        return clientId;
    }

    /** Sends a pass-through message with this payload to the registered intent service. */
    public void deliver(Context context, String payload) {
        context.startService(new Intent(context, intentServiceClass)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes())
                .putExtra(GTIntentService.EXTRA_TASK_ID, UUID.randomUUID().toString())
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, UUID.randomUUID().toString())
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
