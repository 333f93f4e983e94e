/*
 * Declares a single constant, TRENDING_SEARCHES, with no fields or methods.
 */
package com.lorbevel.browser.search;

public enum TrendingSearchManager$Source {
    TRENDING_SEARCHES
}
