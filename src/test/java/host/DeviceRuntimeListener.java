package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's part that a device's runtime plays for the tests: a default handler for uncaught
 * exceptions, which the app's crash handler (BrowserApplication) chains to. It prints what a
 * thread left uncaught; without it the app's handler would end the test JVM.
 */
public class DeviceRuntimeListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Uncaught exception in thread " + thread.getName());
            e.printStackTrace();
        });
    }
}
