// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which no registry here
// serves: the device's registration token, made on first use and dropped by deleteInstanceId,
// after which the next request makes a new one. A new token made by the platform reaches the
// app's messaging service through standin.PushPlatform.
package com.google.firebase.iid;

import android.os.Looper;

import java.io.IOException;
import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final SecureRandom RANDOM = new SecureRandom();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The current token, made now if there is none. */
    public synchronized String getToken() {
        if (token == null) {
            token = newToken();
        }
        return token;
    }

    /** Drops the instance id and its token. Blocking: not on the main thread. */
    public synchronized void deleteInstanceId() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        token = null;
    }

    /** Replaces the token with a new one, as the platform does on a token refresh. */
    public synchronized String refreshToken() {
        token = newToken();
        return token;
    }

    private static String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(36), 36));
        }
        return sb.toString();
    }
}
