/*
 * Clears the static state of the listed data-layer classes by reflection, and polls conditions
 * while draining the main looper. resetSingletons walks SINGLETONS row by row. Before a static
 * field is cleared, an open database helper stored in it is closed and an executor stored in it is
 * shut down. Tests call resetSingletons in setUp and then obtain fresh instances through each
 * class's getInstance.
 */
package app.browser.data2;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/**
 * The data layer keeps singletons in static fields; each test starts from none. await() runs the
 * main looper (where Retrofit delivers replies) until the condition holds.
 */
public final class DataTestSupport {
    /**
     * Each row names a class followed by its field names. A class or field that cannot be found
     * makes Class.forName or getDeclaredField throw, which fails the setUp of every test that
     * calls this.
     */
    private static final String[][] SINGLETONS = {
            {"app.browser.data2.DatabaseHelper", "instance", "executor"},
            {"app.browser.data2.SettingsStore", "instance"},
            {"api.ApiService", "instance"},
            {"app.browser.data.HistoryManager", "instance"},
            {"app.browser.data.BookmarkManager", "instance"},
            {"app.browser.data.NotificationRepository", "instance", "appContext", "apiService"},
            {"app.browser.data.QuickAccessController", "instance", "appContext", "apiService", "items", "loading"},
            {"app.browser.data.SourceSeeder", "instance", "apiService"},
            {"app.browser.data.DataServerRepository", "instance"},
            {"push.messaging.PushTopicManager", "instance"},
            {"database.WhitelistDatabase", "instance"},
            {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "instance"},
    };

    private DataTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (String[] entry : SINGLETONS) {
            Class<?> type = Class.forName(entry[0]);
            for (int i = 1; i < entry.length; i++) {
                Field field = type.getDeclaredField(entry[i]);
                field.setAccessible(true);
                // Non-static fields are skipped, because get(null) and set(null, ...) on an
                // instance field throw NullPointerException.
                if (Modifier.isStatic(field.getModifiers())) {
                    Object value = field.get(null);
                    // The old helper is closed and the old executor stopped before the field is
                    // cleared, so queued work from one test cannot keep writing into the next.
                    if (value instanceof SQLiteOpenHelper) {
                        ((SQLiteOpenHelper) value).close();
                    } else if (value instanceof ExecutorService) {
                        ((ExecutorService) value).shutdownNow();
                    }
                    // A primitive boolean cannot hold null, so it is set to false instead. Such a
                    // field in the table with any other primitive type would make set throw.
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s from the first call.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before idling, so one that already holds returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // idle runs the tasks posted to the main looper. The sleep gives background threads
            // time to post their next result.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
