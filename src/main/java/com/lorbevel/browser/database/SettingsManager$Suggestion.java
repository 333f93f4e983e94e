package com.lorbevel.browser.database;

/**
 * Suggestion choices; renaming a constant changes what name() and valueOf() use.
 */
public enum SettingsManager$Suggestion {
        SUGGESTION_GOOGLE,
        SUGGESTION_DUCK,
        SUGGESTION_NONE
    }
