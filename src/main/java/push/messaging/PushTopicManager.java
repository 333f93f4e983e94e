/*
 * Handles Firebase messaging topics and token upkeep through one lazily created instance backed by
 * SettingsStore. updateToken stores a changed token, resubscribes country topics and syncs through
 * ChunkDao. scheduleDeleteIfDue starts InstanceIdDeleter on a new thread when its 24-hour checks
 * pass.
 */
package push.messaging;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import app.browser.data2.SettingsStore;

public final class PushTopicManager {
    private static PushTopicManager instance;
    private SettingsStore prefs;
    public static final int NONE = 0;

    private PushTopicManager(Context context) {
        prefs = SettingsStore.getInstance(context);
    }

    public static PushTopicManager getInstance(Context context) {
        if (instance == null) {
            // Only the Context from the first call is kept; later calls return that same instance.
            instance = new PushTopicManager(context);
        }
        return instance;
    }

    public static void subscribeTopic(String topic) {
        if (topic.isEmpty()) return;
        // Spaces and ampersands are removed and the text is lower-cased, for example "Tamil Nadu &
        // More" becomes "tamilnadumore".
        String formatted = topic.replace(" ", "").toLowerCase();
        formatted = formatted.replace("&", "");
        FirebaseMessaging.getInstance().subscribeToTopic(formatted);
    }

    public final void updateToken(String previousToken) {
        String newToken = FirebaseInstanceId.getInstance().getToken();
        // An empty previousToken also stops the update, so the new token is stored only when a
        // different, non-empty one was held before.
        if ((newToken == null) || (previousToken.isEmpty()) || (newToken.equals(previousToken)))
            return;
        prefs.setDeviceGcmId(newToken);
        subscribeCountryTopics();
        dao.ChunkDao.getInstance().syncToken();
    }

    public final void scheduleDeleteIfDue() {
        try {
            long deleteScheduled = prefs.getNotificationReceivedTime();
            long tokenCreated = prefs.getDeviceGcmIdTime();
            // Deletion goes ahead only when neither stored time is non-zero and under 24 hours
            // old. For example, with 0 and a token 30 hours old, it proceeds. When the first value
            // is 0, hoursSince also decides the case of a token time of 0.
            if (deleteScheduled == 0 && util.FileUtils.hoursSince(tokenCreated) < 24)
                return;
            if (deleteScheduled != 0 && util.FileUtils.hoursSince(deleteScheduled) < 24)
                return;
            if (tokenCreated != 0 && util.FileUtils.hoursSince(tokenCreated) < 24)
                return;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the stored times or hoursSince skips deletion.
            return;
        }
        new Thread(new InstanceIdDeleter()).start();
    }

    public final void subscribeCountryTopics() {
        String country = prefs.getChangeCountry();
        // Topics are added only when the country is exactly "India", compared case-sensitively.
        if (country.isEmpty() || !country.equals("India"))
            return;
        subscribeTopic("global");
        if (!prefs.getNewStateName().isEmpty()) {
            subscribeTopic(prefs.getNewStateName());
        }
        if (!prefs.getNewsLanguage().isEmpty()) {
            subscribeTopic(prefs.getNewsLanguage());
        }
    }
}
