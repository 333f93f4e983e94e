/*
 * Drives HistoryManager through two visits, the queries over them, and deletion. The assertions
 * fix the orders: getAllHistory keeps visit order, getSortedHistories puts the latest visit first,
 * and getSuggestions for news yields only the News page.
 */
package app.browser.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.browser.data2.DataTestSupport;
import com.lorbevel.browser.beans.HistoryBean;
import com.lorbevel.browser.beans.SuggestionBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {
    private HistoryManager history;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.resetSingletons();
        // Singletons are reset before fetching, so each test gets a HistoryManager built in this
        // run and not one left by an earlier test.
        history = HistoryManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static List<String> urls(List beans) {
        List<String> urls = new ArrayList<>();
        for (Object bean : beans) {
            urls.add(((HistoryBean) bean).getUrl());
        }
        return urls;
    }

    @Test
    public void recordsSearchesAndDeletesVisits() {
        history.addHistoryEntry(null, "https://news.example/today", "News");
        // The first argument is null for the first visit and the previous page's URL for the
        // second.
        history.addHistoryEntry("https://news.example/today", "https://mail.example/", "Mail");

        assertEquals(List.of("https://news.example/today", "https://mail.example/"), urls(history.getAllHistory()));
        assertEquals(List.of("https://mail.example/", "https://news.example/today"), urls(history.getSortedHistories()));
        assertEquals(2, history.getMostVisited().size());
        ArrayList suggestions = history.getSuggestions("news");
        assertEquals(1, suggestions.size());
        assertEquals("News", ((SuggestionBean) suggestions.get(0)).getTitle());

        history.deleteHistory("https://news.example/today");
        assertEquals(List.of("https://mail.example/"), urls(history.getAllHistory()));
        // clearAll must empty the most-visited list too, not only the history list.
        history.clearAll();
        assertTrue(history.getAllHistory().isEmpty());
        assertTrue(history.getMostVisited().isEmpty());
    }
}
