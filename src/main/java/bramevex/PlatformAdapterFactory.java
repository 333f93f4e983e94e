package bramevex;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLSocket;
import org.conscrypt.Conscrypt;

import security.BouncyCastleCompat;
import security.ConscryptCompat;
import security.ConscryptStatus;

/**
 * Kind 0 handles BouncyCastle sockets, any other kind handles Conscrypt sockets.
 */
public final class PlatformAdapterFactory implements AdapterFactory {

    /**
     * Fixed at construction. createAdapter and matches switch on it the same way, so a factory
     * always builds the adapter for the provider it matched.
     */
    public final int kind;

    public PlatformAdapterFactory(int kind) {
        this.kind = kind;
    }

    /**
     * True only when the provider is enabled and the socket is that provider's own type. A foreign
     * socket is rejected even with the provider on.
     */
    private static boolean isBouncyCastleAvailable(SSLSocket socket) {
        return BouncyCastleCompat.instance.isEnabled() && socket instanceof BCSSLSocket;
    }

    private static boolean isConscryptAvailable(SSLSocket socket) {
        int version = ConscryptStatus.version;
        return ConscryptCompat.isConscryptEnabled() && Conscrypt.isConscrypt(socket);
    }

    @Override
    public final SocketAdapter createAdapter(SSLSocket socket) {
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
    public final boolean matches(SSLSocket socket) {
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
