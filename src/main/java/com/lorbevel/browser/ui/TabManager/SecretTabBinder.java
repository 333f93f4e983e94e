/*
 * Gives a SecretTabFragment its event dispatcher by writing the fragment's eventBus field.
 */
package com.lorbevel.browser.ui.TabManager;

import events.EventDispatcher;

public abstract class SecretTabBinder {
    public static void bindFragment(SecretTabFragment secretTabFragment, EventDispatcher eventBus) {
        secretTabFragment.eventBus = eventBus;
    }
}
