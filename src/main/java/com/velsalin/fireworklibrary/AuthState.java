package com.velsalin.fireworklibrary;

/**
 * Whether the library holds a session: token() is the session token of the last login, or "" while
 * there is none.
 */
public final class AuthState {
    private AuthState() {
    }

    public static String token() {
        String token = FireworkSDK.Companion.getToken();
        return token != null ? token : "";
    }
}
