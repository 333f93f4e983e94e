/*
 * An AdListener that overrides none of its callbacks, so every ad event gets the base class's
 * default behaviour.
 */
package com.velsalin.fireworklibrary;

import com.google.android.gms.ads.AdListener;

public final class DefaultAdListener extends AdListener {
    DefaultAdListener() {
    }
}
