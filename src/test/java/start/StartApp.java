/*
 * Runs the app's start test once from a main method: JUnitCore executes the Robolectric test class
 * Run. Its single test builds the chosen screen and then follows each activity that screen starts,
 * up to ten hops. It lets background replies arrive, then prints the settled screen's texts and a
 * PNG of its window. The exit code is 0 only when the run succeeded; each failure's trace is
 * printed to stderr first.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalin.fireworklibrary.FeedTestPlatform;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the app under Robolectric as a user would, from the launcher
 * or, with -Durl=..., from a link that another app opens (-Dactivity=... starts that screen). Follows the screens that start each
 * other by themselves, then prints the visible texts of the screen where it settles and writes its
 * screenshot to target/start.png (-Dshot=... for another path).
 */
public final class StartApp {
    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner, which reads this property.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes root.draw paint real pixels into the bitmap, on a 360 by 640 dp
     * screen at xhdpi.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            String url = System.getProperty("url");
            String start = System.getProperty("activity");
            if (start != null && start.startsWith("com.velsalin.fireworklibrary.")) {
                FeedTestPlatform.start(); // the feed's platform on this machine, and the host's part for the library
            }
            // An explicit screen wins over a URL. With neither, the app's own launcher intent is
            // used, as tapping its icon would send.
            Intent intent = start != null ? new Intent().setClassName(app, start) : url == null
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Activity activity = null;
            // Each hop builds and sets up the resolved screen, runs 10 seconds of the main
            // looper's clock and takes the activity it started next. The loop ends when no
            // activity was started, when no screen takes the intent, or after ten hops, so screens
            // that start each other endlessly still stop.
            for (int hop = 0; intent != null && hop < 10; hop++) {
                Class<? extends Activity> screen = resolve(app, intent);
                if (screen == null) {
                    System.out.println("No screen of the app takes " + intent);
                    break;
                }
                System.out.println("Screen: " + screen.getName());
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                // The latest started screen is the one on top.
                intent = shadowOf(app).getNextStartedActivity();
                // Drops any other recorded starts so they cannot feed a later hop.
                shadowOf(app).clearNextStartedActivities();
            }
            // No screen was ever built, so there is nothing to print or draw.
            if (activity == null) {
                return;
            }
            // Replies from the servers come in on other threads: let them arrive.
            for (long end = System.currentTimeMillis() + Long.getLong("wait", 3) * 1000; System.currentTimeMillis() < end; Thread.sleep(100)) {
                // The wait lasts the wait property in seconds, 3 by default, and idles the looper
                // every 100 ms of real time.
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Settled on " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + ", visible texts:");
            printTexts(root);
            File shot = new File(System.getProperty("shot", "target/start.png")).getAbsoluteFile();
            // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid
            // out still gives a 1 by 1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            shot.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + shot);
        }

        /** The app's activity that the intent names or that the manifest's intent filters give it. */
        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> resolve(Application app, Intent intent) throws ClassNotFoundException {
            // An explicit component needs no lookup.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (name == null) {
                // The launcher intent carries CATEGORY_LAUNCHER but not the default category, so
                // MATCH_DEFAULT_ONLY would miss it. A link is matched only by default-category
                // filters, as an implicit start would match it.
                int flags = Intent.ACTION_MAIN.equals(intent.getAction()) ? 0 : PackageManager.MATCH_DEFAULT_ONLY;
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, flags);
                // A link may resolve to another package, and only the app's own activities count
                // as its screens.
                if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                    return null;
                }
                name = info.activityInfo.name;
                // Made explicit on the same intent, which then builds the activity.
                intent.setClassName(app, name);
            }
            return (Class<? extends Activity>) Class.forName(name);
        }

        private static void printTexts(View view) {
            // isShown is false when the view or any ancestor is hidden, so a hidden subtree is
            // skipped whole.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Whitespace-only texts are left out, and texts come out depth first, in child
                // order.
                if (text != null && text.toString().trim().length() > 0) {
                    System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
