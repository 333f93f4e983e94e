/*
 * Seeds two lookup tables with fixed default data, countries and per-country news sites, and
 * starts a source refresh through the API. Each seed method builds its beans in memory, clears the
 * target table on the calling thread, and hands the list to DatabaseHelper's executor without
 * waiting, so the rows appear some time after the method returns. The seed methods are static and
 * need no instance; refreshCache needs apiService, which the constructor and every getInstance
 * call set.
 */
package app.browser.data;

import android.content.Context;

import app.browser.data2.DatabaseHelper;
import app.browser.data2.SettingsStore;

import com.lorbevel.browser.beans.CountryBean;
import com.lorbevel.browser.beans.QuickWebsiteBean;

import java.util.ArrayList;

import api.ApiService;

public final class SourceSeeder {
    private static SourceSeeder instance;
    private static ApiService apiService;
    /**
     * Set in the constructor from the first context passed to getInstance.
     */
    SettingsStore settingsStore;

    /**
     * Also sets the static apiService, so refreshCache works right after the first getInstance.
     */
    private SourceSeeder(Context context) {
        this.settingsStore = SettingsStore.getInstance(context);
        apiService = ApiService.getInstance(context);
    }

    /**
     * Builds five country rows with ids 1 to 5, each marked not editable, and replaces the country
     * table with them.
     */
    public static void seedCountries(Context context) {
        // Local list, kept in no field; it is only handed to the executor task.
        ArrayList<CountryBean> arrayList = new ArrayList<>();
        CountryBean countryBean = new CountryBean();
        // Each country gets a two-letter code and a display name; the names are the same strings
        // seedQuickWebsites puts in each site's country field.
        countryBean.setId(1);
        countryBean.setCountryCode("in");
        countryBean.setCountryName("India");
        // Every seeded country starts with editStatus false; nothing in this class sets it true.
        countryBean.setEditStatus(false);
        CountryBean countryBean2 = new CountryBean();
        countryBean2.setId(2);
        countryBean2.setCountryCode("us");
        countryBean2.setCountryName("United States");
        countryBean2.setEditStatus(false);
        CountryBean countryBean3 = new CountryBean();
        countryBean3.setId(3);
        countryBean3.setCountryCode("id");
        countryBean3.setCountryName("Indonesia");
        countryBean3.setEditStatus(false);
        CountryBean countryBean4 = new CountryBean();
        countryBean4.setId(4);
        countryBean4.setCountryCode("sa");
        countryBean4.setCountryName("Saudi Arabia");
        countryBean4.setEditStatus(false);
        // The fifth row stands for all countries rather than one; its name, Global, is also the
        // country of the last five sites.
        CountryBean countryBean5 = new CountryBean();
        countryBean5.setId(5);
        countryBean5.setCountryCode("gn");
        countryBean5.setCountryName("Global");
        countryBean5.setEditStatus(false);

        // Added in id order, so list order matches ids 1 to 5.
        arrayList.add(countryBean);
        arrayList.add(countryBean2);
        arrayList.add(countryBean3);
        arrayList.add(countryBean4);
        arrayList.add(countryBean5);
        // The helper comes from the context passed in, not from any stored context, so the seed
        // methods work before getInstance has run.
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        // The clear runs now, on the calling thread, while the insert below runs later on the
        // executor; a read between the two sees an empty table.
        databaseHelper.clearCountries();
        // The Future is dropped, so neither completion nor a failure of the insert reaches the
        // caller, unlike seedDefaultQuickAccess, which waits with get().
        DatabaseHelper.getExecutor().submit(new DatabaseOperation(arrayList, databaseHelper, 0));
    }

    /**
     * Builds 37 site rows, every one marked not editable, grouped by country in the same order as
     * the country seed: 10 for India, 6 for the United States, 8 for Indonesia, 8 for Saudi Arabia
     * and 5 for Global.
     */
    public static void seedQuickWebsites(Context context) {
        // Typed list passed whole to DatabaseOperation with mode 1, the same executor task class
        // the country seed uses with mode 0.
        ArrayList<QuickWebsiteBean> arrayList = new ArrayList<>();
        QuickWebsiteBean quickWebsiteBean = new QuickWebsiteBean();
        // From the third entry on, each id is its one-based list position plus one; id 3 is not
        // used, so the ids run 1, 2 and then 4 to 38.
        quickWebsiteBean.setId(1);
        quickWebsiteBean.setUrl("https://www.ndtv.com/");
        quickWebsiteBean.setTitle("NDTV");
        // The country field holds the country's display name as used in seedCountries, not its
        // two-letter code.
        quickWebsiteBean.setCountry("India");
        // Each site starts with editStatus false, like the countries.
        quickWebsiteBean.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean2 = new QuickWebsiteBean();
        quickWebsiteBean2.setId(2);
        quickWebsiteBean2.setUrl("https://timesofindia.indiatimes.com/");
        quickWebsiteBean2.setTitle("Times of India");
        quickWebsiteBean2.setCountry("India");
        quickWebsiteBean2.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean3 = new QuickWebsiteBean();
        quickWebsiteBean3.setId(4);
        quickWebsiteBean3.setUrl("https://www.jagran.com/");
        quickWebsiteBean3.setTitle("Jagran");
        quickWebsiteBean3.setCountry("India");
        quickWebsiteBean3.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean4 = new QuickWebsiteBean();
        quickWebsiteBean4.setId(5);
        quickWebsiteBean4.setUrl("https://www.bhaskar.com/");
        quickWebsiteBean4.setTitle("Bhaskar");
        quickWebsiteBean4.setCountry("India");
        quickWebsiteBean4.setEditStatus(false);
        // Ids 6 to 11 are six India entries that all point to pages under one site, each titled by
        // a language rather than by a site name.
        QuickWebsiteBean quickWebsiteBean5 = new QuickWebsiteBean();
        quickWebsiteBean5.setId(6);
        quickWebsiteBean5.setUrl("https://www.w3newspapers.com/india/#English");
        quickWebsiteBean5.setTitle("English");
        quickWebsiteBean5.setCountry("India");
        quickWebsiteBean5.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean6 = new QuickWebsiteBean();
        quickWebsiteBean6.setId(7);
        quickWebsiteBean6.setUrl("https://www.w3newspapers.com/india/hindi/");
        quickWebsiteBean6.setTitle("Hindi");
        quickWebsiteBean6.setCountry("India");
        quickWebsiteBean6.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean7 = new QuickWebsiteBean();
        quickWebsiteBean7.setId(8);
        quickWebsiteBean7.setUrl("https://www.w3newspapers.com/india/tamil/");
        quickWebsiteBean7.setTitle("Tamil");
        quickWebsiteBean7.setCountry("India");
        quickWebsiteBean7.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean8 = new QuickWebsiteBean();
        quickWebsiteBean8.setId(9);
        quickWebsiteBean8.setUrl("https://www.w3newspapers.com/india/telugu/");
        quickWebsiteBean8.setTitle("Telugu");
        quickWebsiteBean8.setCountry("India");
        quickWebsiteBean8.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean9 = new QuickWebsiteBean();
        quickWebsiteBean9.setId(10);
        quickWebsiteBean9.setUrl("https://www.w3newspapers.com/india/kannada/");
        quickWebsiteBean9.setTitle("Kannada");
        quickWebsiteBean9.setCountry("India");
        quickWebsiteBean9.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean10 = new QuickWebsiteBean();
        quickWebsiteBean10.setId(11);
        quickWebsiteBean10.setUrl("https://www.w3newspapers.com/india/malayalam/");
        quickWebsiteBean10.setTitle("Malayalam");
        quickWebsiteBean10.setCountry("India");
        quickWebsiteBean10.setEditStatus(false);
        // United States group, ids 12 to 17; the site at id 17 comes back in the Global group at
        // id 35 with the same URL.
        QuickWebsiteBean quickWebsiteBean11 = new QuickWebsiteBean();
        quickWebsiteBean11.setId(12);
        quickWebsiteBean11.setUrl("https://edition.cnn.com/");
        quickWebsiteBean11.setTitle("CNN");
        quickWebsiteBean11.setCountry("United States");
        quickWebsiteBean11.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean12 = new QuickWebsiteBean();
        quickWebsiteBean12.setId(13);
        quickWebsiteBean12.setUrl("https://www.nytimes.com/");
        quickWebsiteBean12.setTitle("NYTimes");
        quickWebsiteBean12.setCountry("United States");
        quickWebsiteBean12.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean13 = new QuickWebsiteBean();
        quickWebsiteBean13.setId(14);
        quickWebsiteBean13.setUrl("https://www.huffpost.com/");
        quickWebsiteBean13.setTitle("HuffPost");
        quickWebsiteBean13.setCountry("United States");
        quickWebsiteBean13.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean14 = new QuickWebsiteBean();
        quickWebsiteBean14.setId(15);
        quickWebsiteBean14.setUrl("https://www.foxnews.com/");
        quickWebsiteBean14.setTitle("Fox News");
        quickWebsiteBean14.setCountry("United States");
        quickWebsiteBean14.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean15 = new QuickWebsiteBean();
        quickWebsiteBean15.setId(16);
        quickWebsiteBean15.setUrl("https://www.usatoday.com/");
        quickWebsiteBean15.setTitle("USA Today");
        quickWebsiteBean15.setCountry("United States");
        quickWebsiteBean15.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean16 = new QuickWebsiteBean();
        quickWebsiteBean16.setId(17);
        quickWebsiteBean16.setUrl("https://www.yahoo.com/");
        quickWebsiteBean16.setTitle("Yahoo");
        quickWebsiteBean16.setCountry("United States");
        quickWebsiteBean16.setEditStatus(false);
        // Indonesia group, ids 18 to 25, eight entries.
        QuickWebsiteBean quickWebsiteBean17 = new QuickWebsiteBean();
        quickWebsiteBean17.setId(18);
        quickWebsiteBean17.setUrl("https://www.kompas.com/");
        quickWebsiteBean17.setTitle("Kompas");
        quickWebsiteBean17.setCountry("Indonesia");
        quickWebsiteBean17.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean18 = new QuickWebsiteBean();
        quickWebsiteBean18.setId(19);
        quickWebsiteBean18.setUrl("https://www.republika.co.id/");
        quickWebsiteBean18.setTitle("Republika");
        quickWebsiteBean18.setCountry("Indonesia");
        quickWebsiteBean18.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean19 = new QuickWebsiteBean();
        quickWebsiteBean19.setId(20);
        quickWebsiteBean19.setUrl("https://www.bisnis.com/");
        quickWebsiteBean19.setTitle("Bisnis");
        quickWebsiteBean19.setCountry("Indonesia");
        quickWebsiteBean19.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean20 = new QuickWebsiteBean();
        quickWebsiteBean20.setId(21);
        quickWebsiteBean20.setUrl("https://www.thejakartapost.com/");
        quickWebsiteBean20.setTitle("Jakarta Post");
        quickWebsiteBean20.setCountry("Indonesia");
        quickWebsiteBean20.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean21 = new QuickWebsiteBean();
        quickWebsiteBean21.setId(22);
        quickWebsiteBean21.setUrl("https://koran.tempo.co/");
        quickWebsiteBean21.setTitle("Koran Temp");
        quickWebsiteBean21.setCountry("Indonesia");
        quickWebsiteBean21.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean22 = new QuickWebsiteBean();
        quickWebsiteBean22.setId(23);
        quickWebsiteBean22.setUrl("https://www.beritasatu.com/");
        quickWebsiteBean22.setTitle("Berita Satu");
        quickWebsiteBean22.setCountry("Indonesia");
        quickWebsiteBean22.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean23 = new QuickWebsiteBean();
        quickWebsiteBean23.setId(24);
        quickWebsiteBean23.setUrl("https://www.jawapos.com/");
        quickWebsiteBean23.setTitle("Jawa Pos");
        quickWebsiteBean23.setCountry("Indonesia");
        quickWebsiteBean23.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean24 = new QuickWebsiteBean();
        quickWebsiteBean24.setId(25);
        quickWebsiteBean24.setUrl("https://www.pikiran-rakyat.com/");
        quickWebsiteBean24.setTitle("Pikiran Rakyat");
        quickWebsiteBean24.setCountry("Indonesia");
        quickWebsiteBean24.setEditStatus(false);
        // Saudi Arabia group, ids 26 to 33, eight entries.
        QuickWebsiteBean quickWebsiteBean25 = new QuickWebsiteBean();
        quickWebsiteBean25.setId(26);
        quickWebsiteBean25.setUrl("https://www.okaz.com.sa/");
        quickWebsiteBean25.setTitle("Okaz");
        quickWebsiteBean25.setCountry("Saudi Arabia");
        quickWebsiteBean25.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean26 = new QuickWebsiteBean();
        quickWebsiteBean26.setId(27);
        quickWebsiteBean26.setUrl("https://www.alriyadh.com/home/");
        quickWebsiteBean26.setTitle("Al Riyadh");
        quickWebsiteBean26.setCountry("Saudi Arabia");
        quickWebsiteBean26.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean27 = new QuickWebsiteBean();
        quickWebsiteBean27.setId(28);
        quickWebsiteBean27.setUrl("https://www.al-madina.com/");
        quickWebsiteBean27.setTitle("Al Madina");
        quickWebsiteBean27.setCountry("Saudi Arabia");
        quickWebsiteBean27.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean28 = new QuickWebsiteBean();
        quickWebsiteBean28.setId(29);
        quickWebsiteBean28.setUrl("https://saudigazette.com.sa/");
        quickWebsiteBean28.setTitle("Saudi Gazette");
        quickWebsiteBean28.setCountry("Saudi Arabia");
        quickWebsiteBean28.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean29 = new QuickWebsiteBean();
        quickWebsiteBean29.setId(30);
        quickWebsiteBean29.setUrl("https://www.al-jazirah.com/");
        quickWebsiteBean29.setTitle("Al Jazirah");
        quickWebsiteBean29.setCountry("Saudi Arabia");
        quickWebsiteBean29.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean30 = new QuickWebsiteBean();
        quickWebsiteBean30.setId(31);
        quickWebsiteBean30.setUrl("https://www.aleqt.com/");
        quickWebsiteBean30.setTitle("Al Eqtisadiah");
        quickWebsiteBean30.setCountry("Saudi Arabia");
        quickWebsiteBean30.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean31 = new QuickWebsiteBean();
        quickWebsiteBean31.setId(32);
        quickWebsiteBean31.setUrl("https://www.alyaum.com/");
        quickWebsiteBean31.setTitle("Al-Yaum");
        quickWebsiteBean31.setCountry("Saudi Arabia");
        quickWebsiteBean31.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean32 = new QuickWebsiteBean();
        quickWebsiteBean32.setId(33);
        quickWebsiteBean32.setUrl("https://www.alwatan.com.sa/");
        quickWebsiteBean32.setTitle("Al-Watan");
        quickWebsiteBean32.setCountry("Saudi Arabia");
        quickWebsiteBean32.setEditStatus(false);
        // Global group, ids 34 to 38, five entries and the last group in the list.
        QuickWebsiteBean quickWebsiteBean33 = new QuickWebsiteBean();
        quickWebsiteBean33.setId(34);
        quickWebsiteBean33.setUrl("https://news.google.com/");
        quickWebsiteBean33.setTitle("Top News");
        quickWebsiteBean33.setCountry("Global");
        quickWebsiteBean33.setEditStatus(false);
        // Same URL and title as id 17 but a different id and country, so the table holds that site
        // twice, once per country.
        QuickWebsiteBean quickWebsiteBean34 = new QuickWebsiteBean();
        quickWebsiteBean34.setId(35);
        quickWebsiteBean34.setUrl("https://www.yahoo.com/");
        quickWebsiteBean34.setTitle("Yahoo");
        quickWebsiteBean34.setCountry("Global");
        quickWebsiteBean34.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean35 = new QuickWebsiteBean();
        quickWebsiteBean35.setId(36);
        quickWebsiteBean35.setUrl("https://www.bing.com/news");
        quickWebsiteBean35.setTitle("Bing News");
        quickWebsiteBean35.setCountry("Global");
        quickWebsiteBean35.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean36 = new QuickWebsiteBean();
        quickWebsiteBean36.setId(37);
        quickWebsiteBean36.setUrl("https://www.bbc.com/");
        quickWebsiteBean36.setTitle("BBC");
        quickWebsiteBean36.setCountry("Global");
        quickWebsiteBean36.setEditStatus(false);
        QuickWebsiteBean quickWebsiteBean37 = new QuickWebsiteBean();
        quickWebsiteBean37.setId(38);
        quickWebsiteBean37.setUrl("https://www.aljazeera.com/");
        quickWebsiteBean37.setTitle("Al Jazeera");
        quickWebsiteBean37.setCountry("Global");
        quickWebsiteBean37.setEditStatus(false);
        // Appended in the order built, so list order is grouped by country and ascending by id.
        arrayList.add(quickWebsiteBean);
        arrayList.add(quickWebsiteBean2);
        arrayList.add(quickWebsiteBean3);
        arrayList.add(quickWebsiteBean4);
        arrayList.add(quickWebsiteBean5);
        arrayList.add(quickWebsiteBean6);
        arrayList.add(quickWebsiteBean7);
        arrayList.add(quickWebsiteBean8);
        arrayList.add(quickWebsiteBean9);
        arrayList.add(quickWebsiteBean10);
        arrayList.add(quickWebsiteBean11);
        arrayList.add(quickWebsiteBean12);
        arrayList.add(quickWebsiteBean13);
        arrayList.add(quickWebsiteBean14);
        arrayList.add(quickWebsiteBean15);
        arrayList.add(quickWebsiteBean16);
        arrayList.add(quickWebsiteBean17);
        arrayList.add(quickWebsiteBean18);
        arrayList.add(quickWebsiteBean19);
        arrayList.add(quickWebsiteBean20);
        arrayList.add(quickWebsiteBean21);
        arrayList.add(quickWebsiteBean22);
        arrayList.add(quickWebsiteBean23);
        arrayList.add(quickWebsiteBean24);
        arrayList.add(quickWebsiteBean25);
        arrayList.add(quickWebsiteBean26);
        arrayList.add(quickWebsiteBean27);
        arrayList.add(quickWebsiteBean28);
        arrayList.add(quickWebsiteBean29);
        arrayList.add(quickWebsiteBean30);
        arrayList.add(quickWebsiteBean31);
        arrayList.add(quickWebsiteBean32);
        arrayList.add(quickWebsiteBean33);
        arrayList.add(quickWebsiteBean34);
        arrayList.add(quickWebsiteBean35);
        arrayList.add(quickWebsiteBean36);
        arrayList.add(quickWebsiteBean37);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        // As in seedCountries, the table is emptied now and refilled later by the executor, with
        // the Future discarded.
        databaseHelper.clearQuickWebsites();
        DatabaseHelper.getExecutor().submit(new DatabaseOperation(arrayList, databaseHelper, 1));
    }

    /**
     * Builds the instance on the first call only; apiService is reassigned on every call, so
     * refreshCache uses the client for the latest context.
     */
    public static SourceSeeder getInstance(Context context) {
        if (instance == null) {
            SourceSeeder sourceSeeder = new SourceSeeder(context);
            instance = sourceSeeder;
        }
        apiService = ApiService.getInstance(context);
        return instance;
    }

    /**
     * Sends the fetch request with a CallbackHandler in mode 0 bound to this instance; the reply
     * is handled there, not here.
     */
    public final void refreshCache() {
        CallbackHandler callbackHandler = new CallbackHandler(this, 0);
        apiService.fetchSources(callbackHandler);
    }
}
