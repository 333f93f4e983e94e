package security;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

public final class SingletonHostnameVerifier implements ConscryptHostnameVerifier {
    /**
     * The one shared instance; the private constructor stops others from being made.
     */
    public static final SingletonHostnameVerifier INSTANCE = new SingletonHostnameVerifier();

    private SingletonHostnameVerifier() {}

    /**
     * Lets every host through Conscrypt's own check: OkHttp checks the host name itself after the
     * handshake.
     */
    @Override
    public boolean verify(X509Certificate[] certificates, String hostname, SSLSession session) {
        return true;
    }
}
