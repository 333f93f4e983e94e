package com.lorbevel.browser.database;

/**
 * Holder of the search-suggestion choice stored in the settings.
 */
public final class SettingsManager {

    /**
     * Suggestion choices; renaming a constant changes what name() and valueOf() use.
     */
    public enum Suggestion {
        SUGGESTION_GOOGLE,
        SUGGESTION_DUCK,
        SUGGESTION_NONE
    }
}
