/*
 * Parses a suggestion file in one of two formats, chosen by mode, and appends at most five search
 * suggestions. Each suggestion uses the phrase as both title and value and carries the search
 * icon. Mode 0 reads suggestion elements from XML through one parser shared by all instances. Any
 * other mode reads a JSON array of objects, each carrying a phrase. parseFeed overrides the hook
 * of the base loader.
 */
package app.suggestion;

import android.app.Application;

import app.browser.BrowserUtils;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.SuggestionBean;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class SuggestionLoader extends BaseSuggestionLoader {
    /**
     * Created once under the class lock, namespace-aware, and reused by every later mode-0 parse.
     */
    private static XmlPullParser parser;
    public final int mode;

    @Override
    protected final void parseFeed(FileInputStream fileInputStream, ArrayList arrayList) throws IOException, JSONException, XmlPullParserException {
        int i = 0;

        switch (mode) {
            case 0: {
                XmlPullParser xmlPullParser;
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
                synchronized (SuggestionLoader.class) {
                    if (parser == null) {
                        XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
                        newInstance.setNamespaceAware(true);
                        parser = newInstance.newPullParser();
                    }
                    xmlPullParser = parser;
                }
                // The bytes are decoded as ISO-8859-1.
                xmlPullParser.setInput(bufferedInputStream, "ISO-8859-1");
                int eventType = xmlPullParser.getEventType();
                while (true) {
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        break;
                    } else if (eventType != 2 || !"suggestion".equals(xmlPullParser.getName())) {
                        eventType = xmlPullParser.next();
                    } else {
                        // The data attribute is read with no namespace, so a suggestion element
                        // whose data attribute is "foo" yields a bean titled "foo".
                        String attributeValue = xmlPullParser.getAttributeValue(null, "data");
                        arrayList.add(new SuggestionBean(attributeValue, attributeValue, R.drawable.ic_search));
                        i++;
                        // Stops after the fifth suggestion without reading the rest of the
                        // document.
                        if (i >= 5) {
                            break;
                        } else {
                            eventType = xmlPullParser.next();
                        }
                    }
                }
                return;
            }
            default: {
                int state = BrowserUtils.DEFAULT_STATE;
                // Lines are joined with no separator; JSON allows newlines only as whitespace
                // between tokens, so dropping them changes nothing.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                JSONArray jsonArray = new JSONArray(sb.toString());
                int length = jsonArray.length();
                int count = 0;
                // i and count rise together, so an array of 8 entries yields its first 5 phrases
                // and an array of 3 yields all 3.
                for (; i < length; i++) {
                    // An entry with no "phrase" key throws JSONException out of parseFeed; the
                    // entries already added stay in the list.
                    String phrase = jsonArray.getJSONObject(i).getString("phrase");
                    arrayList.add(new SuggestionBean(phrase, phrase, R.drawable.ic_search));
                    if (++count >= 5) {
                        break;
                    }
                }
                return;
            }
        }
    }

    /**
     * A mode of 0 selects XML parsing; every other value selects JSON.
     */
    public SuggestionLoader(String str, Application application, ResultDelivery configFetcher, int i) {
        super(str, application, configFetcher);
        mode = i;
    }
}
