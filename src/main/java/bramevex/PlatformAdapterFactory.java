/*
 * Lets a deferred socket adapter pick and build the adapter for one TLS provider, chosen by kind.
 * matchesSocket tests that the provider is usable and that the socket belongs to it, and create
 * then returns a fresh adapter for that provider. Both methods switch on the same kind value, so
 * they always agree on which provider an instance serves.
 */
package bramevex;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLSocket;
import org.conscrypt.Conscrypt;

import okhttp3.internal.platform.BouncyCastlePlatform;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import security.ConscryptCompat;

/**
 * Kind 0 handles BouncyCastle sockets, any other kind handles Conscrypt sockets.
 */
public final class PlatformAdapterFactory implements DeferredSocketAdapter.Factory {

    /**
     * Final, so one factory never changes provider between a match and a create.
     */
    public final int kind;

    public PlatformAdapterFactory(int kind) {
        this.kind = kind;
    }

    private static boolean isBouncyCastleAvailable(SSLSocket socket) {
        // Both checks must hold: the provider must be supported in this runtime and the socket
        // must be its socket class.
        return BouncyCastlePlatform.Companion.isSupported() && socket instanceof BCSSLSocket;
    }

    private static boolean isConscryptAvailable(SSLSocket socket) {
        return ConscryptCompat.isConscryptEnabled() && Conscrypt.isConscrypt(socket);
    }

    @Override
    public final SocketAdapter create(SSLSocket socket) {
        final SocketAdapter result;
        switch (kind) {
            case 0:
                result = new BouncyCastleSocketAdapter();
                break;
            default:
                result = new ConscryptSocketAdapter();
                break;
        }
        return result;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        final boolean result;
        switch (kind) {
            case 0:
                result = isBouncyCastleAvailable(socket);
                break;
            default:
                result = isConscryptAvailable(socket);
                break;
        }
        return result;
    }
}
