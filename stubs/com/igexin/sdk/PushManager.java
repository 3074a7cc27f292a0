// Stand-in for the Getui SDK's PushManager: initialize makes a client id (random hex) and hands it
// to the registered GTIntentService by starting it; deliverPayload hands a push payload to it the
// way the push channel would. Nothing is pushed by itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        if (clientId == null) {
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x));
            }
            clientId = sb.toString();
        }
        context.startService(new Intent(context, pushService));
        sendClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        sendClientId(context);
    }

    private void sendClientId(Context context) {
        if (clientId != null && intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    /** Hands a pass-through message to the registered GTIntentService (onReceiveMessageData). */
    public static void deliverPayload(Context context, byte[] payload) {
        if (INSTANCE.intentService != null) {
            context.startService(new Intent(context, INSTANCE.intentService).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        }
    }
}
