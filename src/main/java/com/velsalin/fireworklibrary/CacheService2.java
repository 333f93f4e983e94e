/*
 * Binder interface whose single call passes an int position to the service.
 */
package com.velsalin.fireworklibrary;

import android.os.IInterface;

public interface CacheService2 extends IInterface {
    void nowPlaying(int position);
}
