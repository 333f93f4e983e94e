/*
 * Parses the cached RSS feed that CachedFeedLoader keeps and turns the title of each item element
 * into a trending suggestion with the trending icon, up to eight. Titles outside an item, such as
 * the channel's own title, are skipped, because insideItem is true only between an item's start
 * tag and its end tag.
 */
package app.suggestion;

import android.app.Application;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.SuggestionBean;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class TrendingRssLoader extends CachedFeedLoader {
    /**
     * Created once under the class lock and reused by every later parse.
     */
    private static XmlPullParser parser;

    @Override
    protected final void parseFeed(FileInputStream fileInputStream, ArrayList arrayList) throws IOException, XmlPullParserException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        XmlPullParser xmlPullParser;
        synchronized (TrendingRssLoader.class) {
            if (parser == null) {
                XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
                newInstance.setNamespaceAware(true);
                parser = newInstance.newPullParser();
            }
            xmlPullParser = parser;
        }
        xmlPullParser.setInput(bufferedInputStream, "UTF-8");
        int eventType = xmlPullParser.getEventType();
        boolean insideItem = false;
        int i = 0;
        // 1, 2 and 3 are END_DOCUMENT, START_TAG and END_TAG. nextText leaves the parser on the
        // title's end tag, so the next call continues after the title.
        while (eventType != 1) {
            if (eventType == 2) {
                if ("item".equals(xmlPullParser.getName())) {
                    insideItem = true;
                } else if ("title".equals(xmlPullParser.getName()) && insideItem) {
                    String nextText = xmlPullParser.nextText();
                    arrayList.add(new SuggestionBean(nextText, nextText, R.drawable.icons_trending_up));
                    i++;
                    // The eighth title returns at once and leaves the rest unread, so a feed with
                    // 20 items yields its first 8 titles.
                    if (i >= 8) {
                        return;
                    }
                }
            } else if (eventType == 3 && xmlPullParser.getName().equalsIgnoreCase("item")) {
                insideItem = false;
            }
            eventType = xmlPullParser.next();
        }
    }

    TrendingRssLoader(String str, Application application, ResultDelivery configFetcher) {
        super(str, application, configFetcher);
    }
}
