package security;

import org.conscrypt.ConscryptHostnameVerifier;

public final class SingletonHostnameVerifier implements ConscryptHostnameVerifier {
    /**
     * The one shared instance; the private constructor stops others from being made.
     */
    public static final SingletonHostnameVerifier INSTANCE = new SingletonHostnameVerifier();

    private SingletonHostnameVerifier() {}
}
