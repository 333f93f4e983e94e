/*
 * Coordinates the speed-dial quick-access tiles: it starts the affinity request, reports
 * impressions, and fills a SpeedDialAdapter from the database, seeding a default set of tiles when
 * the quick-access table is empty. Shared state is static: appContext from the first getInstance,
 * apiService refreshed on every getInstance, the items list written by AffinityCallback, and the
 * loading flag. loadAffinityItems sets that flag and AffinityCallback clears it when the request
 * ends, so calls made while a request is pending return without sending another.
 */
package app.browser.data;

import android.content.Context;

import app.browser.data2.DatabaseHelper;
import app.speeddial.ui.SpeedDialAdapter;

import com.lorbevel.browser.beans.QuickAccessBean;
import com.lorbevel.browser.beans.ValidateAppBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Callback;

import api.ApiService;

public final class QuickAccessController {
    private static QuickAccessController instance;
    private static Context appContext;
    private static ApiService apiService;
    /**
     * True from loadAffinityItems until AffinityCallback calls clearLoadingFlag.
     */
    private static boolean loading;
    /**
     * Set by AffinityCallback to the data of each successful reply; null before that.
     */
    public static ArrayList items;
    private String tag;

    /**
     * Static pass-through; apiService must have been set by getInstance first.
     */
    public static void requestQuickAccessUpdate(Callback callback, Integer num, String str, String str2, String str3, String str4, String str5) {
        apiService.requestQuickAccessUpdate(callback, num, str, str2, str3, str4, str5);
    }

    public static void validateApp(Callback callback, ValidateAppBean.Request request) {
        apiService.validateApp(callback, request);
    }

    private QuickAccessController(Context context) {
        new ArrayList<>();
        this.tag = "QuickAccessController";
        appContext = context;
    }

    /**
     * Checks for quick access through appContext, but seeds and fills the adapter through the
     * passed context. When the table is null or empty, defaults are seeded. The adapter reads
     * follow after the seed's insert completes.
     */
    static void deliverQuickAccess(QuickAccessController quickAccessController, Context context, SpeedDialAdapter speedDialAdapter) {
        Context context2 = appContext;
        quickAccessController.getClass();
        List<QuickAccessBean> allQuickAccess = DatabaseHelper.getInstance(context2).getAllQuickAccess();
        if (allQuickAccess == null || allQuickAccess.isEmpty()) {
            seedDefaultQuickAccess(context);
        }
        if (speedDialAdapter != null) {
            // Affinity tiles and quick-access tiles are read as two separate lists;
            // notifyDataSetChanged then redraws the whole list.
            speedDialAdapter.setData(DatabaseHelper.getInstance(context).getAllAffinityQuickAccess(), DatabaseHelper.getInstance(context).getAllQuickAccess());
            speedDialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the quick-access table on the calling thread, then waits for the queued insert of the
     * default tiles so callers read a filled table afterwards.
     */
    public static void seedDefaultQuickAccess(Context context) {
        ArrayList<QuickAccessBean> arrayList = new ArrayList<>();
        QuickAccessBean quickAccessBean = new QuickAccessBean();
        quickAccessBean.setId(1);
        quickAccessBean.setTitle("News");
        // The url here is a plain keyword, not a web address.
        quickAccessBean.setUrl("News");
        quickAccessBean.setColorCode(4);
        quickAccessBean.setName("");
        QuickAccessBean quickAccessBean2 = new QuickAccessBean();
        quickAccessBean2.setId(2);
        quickAccessBean2.setTitle("Facebook");
        quickAccessBean2.setUrl("https://facebook.com");
        quickAccessBean2.setColorCode(1);
        quickAccessBean2.setName("");
        QuickAccessBean quickAccessBean3 = new QuickAccessBean();
        quickAccessBean3.setId(3);
        quickAccessBean3.setTitle("Instagram");
        quickAccessBean3.setUrl("https://www.instagram.com");
        quickAccessBean3.setColorCode(2);
        quickAccessBean3.setName("");
        QuickAccessBean quickAccessBean4 = new QuickAccessBean();
        quickAccessBean4.setId(4);
        quickAccessBean4.setTitle("Twitter");
        quickAccessBean4.setUrl("https://m.twitter.com");
        quickAccessBean4.setColorCode(3);
        quickAccessBean4.setName("");
        QuickAccessBean quickAccessBean5 = new QuickAccessBean();
        quickAccessBean5.setId(5);
        quickAccessBean5.setTitle("Youtube");
        quickAccessBean5.setUrl("https://m.youtube.com");
        quickAccessBean5.setColorCode(5);
        quickAccessBean5.setName("");
        QuickAccessBean quickAccessBean6 = new QuickAccessBean();
        quickAccessBean6.setId(6);
        quickAccessBean6.setTitle("Bookmarks");
        quickAccessBean6.setUrl("bookmarks");
        quickAccessBean6.setColorCode(6);
        quickAccessBean6.setName("");
        arrayList.add(quickAccessBean);
        arrayList.add(quickAccessBean2);
        arrayList.add(quickAccessBean3);
        arrayList.add(quickAccessBean4);
        arrayList.add(quickAccessBean5);


        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        databaseHelper.clearQuickAccess();
        try {
            DatabaseHelper.getExecutor().submit(new DatabaseOperation(arrayList, databaseHelper, 3)).get();
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching the exception cleared, so code further
            // up can still see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
        }
    }

    public static QuickAccessController getInstance(Context context) {
        if (instance == null) {
            QuickAccessController quickAccessController = new QuickAccessController(context);
            instance = quickAccessController;
        }
        // Reassigned on each call, so the API client follows the latest context, unlike
        // appContext, which keeps the first one.
        apiService = ApiService.getInstance(context);
        return instance;
    }

    public final void loadAffinityItems(Context context, SpeedDialAdapter speedDialAdapter) {
        // A second call while a request is pending is dropped along with its adapter, which the
        // pending reply will not refresh.
        if (loading) {
            return;
        }
        loading = true;
        AffinityCallback affinityCallback = new AffinityCallback(this, context, speedDialAdapter);
        apiService.fetchAffinityQuickAccess(affinityCallback);
    }

    public final void reportImpression(String str) {
        // Called once per reply item by AffinityCallback, after the items are sorted.
        CallbackHandler callbackHandler = new CallbackHandler(this, 1);
        apiService.sendImpression(callbackHandler, str);
    }

    static void logTag(QuickAccessController quickAccessController) {
        String str = quickAccessController.tag;
    }

    static void clearLoadingFlag() {
        loading = false;
    }
}
