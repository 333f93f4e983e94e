/*
 * Declares two constants, GOOGLE and DUCK, with no fields or methods.
 */
package com.lorbevel.browser.search;

public enum SuggestionsManager$Source {
    GOOGLE,
    DUCK
}
