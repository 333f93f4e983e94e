/*
 * An AdCloseListener with no members of its own, passed to FullScreenCallback.
 */
package com.lorbevel.browser.app;

import core.AdCloseListener;

final class AppOpenShowCallback implements AdCloseListener {
}
