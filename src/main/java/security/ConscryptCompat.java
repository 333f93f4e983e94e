/*
 * Reports the installed Conscrypt version check and whether OkHttp's Conscrypt platform is usable.
 */
package security;

import okhttp3.internal.platform.ConscryptPlatform;

import org.conscrypt.Conscrypt;

public abstract class ConscryptCompat {
    /** Returns whether the installed Conscrypt is version 2.1.0 or newer. */
    public static boolean isVersionSupported() {
        // Versions are compared field by field: 3.0.0 passes on major, 2.0.5 fails on minor 0, and
        // any 2.1.x passes because every patch is at least 0.
        Conscrypt.Version version = Conscrypt.version();
        if (version.major() != 2) {
            return version.major() > 2;
        }
        if (version.minor() != 1) {
            return version.minor() > 1;
        }
        return version.patch() >= 0;
    }

    public static boolean isConscryptEnabled() {
        return ConscryptPlatform.Companion.isSupported();
    }
}
