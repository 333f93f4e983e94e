/*
 * Adapts the given SSL socket class to the Android socket adapter parent by passing it to the
 * superclass constructor.
 */
package bramevex;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

public final class ClassAdapterFactory extends AndroidSocketAdapter {

    public ClassAdapterFactory(Class socketAdapter,
                               Class sslSessionClass, Class sslParametersClass) {
        super(socketAdapter);
    }

}
