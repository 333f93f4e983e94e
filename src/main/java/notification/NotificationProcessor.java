/*
 * Handles one notification's JSON payload through Kotlin's suspend convention, taking a
 * Continuation and returning an Object result.
 */
package notification;

import android.content.Context;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

public interface NotificationProcessor {

    Object processNotificationData(
            Context context,
            int notificationType,
            JSONObject jsonData,
            boolean isFirebaseMsg,
            long requestTimestamp,
            Continuation callback);
}
