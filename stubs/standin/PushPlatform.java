package standin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform side of Firebase Cloud Messaging (Google Play services), which can't
 * be had here: it hands a push message built from a data map, or a new registration token, to the
 * messaging service that the app declares for com.google.firebase.MESSAGING_EVENT, by starting
 * that service with the intent that the stand-in FirebaseMessagingService handles.
 */
public final class PushPlatform {
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private PushPlatform() {
    }

    /**
     * Delivers a message from the sender with the given data; returns the intent started, or null
     * for a message to a topic ("/topics/NAME") that the device isn't subscribed to.
     */
    public static Intent deliverMessage(Context context, String from, Map<String, String> data) {
        if (from.startsWith("/topics/") && !FirebaseMessaging.getInstance().getSubscribedTopics()
                .contains(from.substring("/topics/".length()))) {
            return null;
        }
        RemoteMessage message = new RemoteMessage.Builder(from)
                .setMessageId(Long.toString(System.nanoTime()))
                .setData(data)
                .build();
        return start(context, message.toIntent());
    }

    /** Gives the device a new token and tells the app's service of it; returns the intent started. */
    public static Intent deliverNewToken(Context context) {
        Bundle extras = new Bundle();
        extras.putString("token", FirebaseInstanceId.getInstance().refreshToken());
        Intent intent = new Intent(ACTION_NEW_TOKEN);
        intent.putExtras(extras);
        return start(context, intent);
    }

    // Resolves the app's declared messaging service and starts it with the intent.
    private static Intent start(Context context, Intent intent) {
        Intent query = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("No service declared for " + ACTION_MESSAGING_EVENT);
        }
        ResolveInfo service = services.get(0);
        intent.setComponent(new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name));
        context.startService(intent);
        return intent;
    }
}
