/*
 * Subclass of FileUtils whose onComplete does nothing.
 */
package com.lorbevel.browser.ui;

import util.FileUtils;

final class EmptyTransition extends FileUtils {

    @Override
    public final void onComplete() {
    }
}
