/*
 * Handles the reply to the affinity quick-access request started by
 * QuickAccessController.loadAffinityItems. A successful, non-empty reply is sorted, each item's
 * impression URL is reported, the stored affinity rows are replaced, and the speed-dial adapter is
 * refilled from the database. A failed call or any exception refills the adapter from whatever is
 * already stored. Every path through both methods ends by clearing the controller's static loading
 * flag, which lets loadAffinityItems start another request.
 */
package app.browser.data;

import android.content.Context;

import app.browser.data2.DatabaseHelper;
import app.speeddial.ui.SpeedDialAdapter;

import com.lorbevel.browser.beans.AffinityApiResponse;
import com.lorbevel.browser.beans.AffinityQuickAccessBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AffinityCallback implements Callback<AffinityApiResponse> {
    final Context context;
    final QuickAccessController controller;
    /**
     * May be null; deliverQuickAccess skips the adapter refresh in that case.
     */
    final SpeedDialAdapter listener;

    @Override
    public final void onFailure(Call<AffinityApiResponse> call, Throwable th) {
        QuickAccessController.logTag(controller);
        // Falls back to the rows already in the database, seeding defaults if the quick-access
        // table is empty, before the loading flag is released.
        QuickAccessController.deliverQuickAccess(controller, context, listener);
        QuickAccessController.clearLoadingFlag();
    }

    @Override
    public final void onResponse(Call<AffinityApiResponse> call, Response<AffinityApiResponse> response) {
        SpeedDialAdapter speedDialAdapter = this.listener;
        Context context = this.context;
        QuickAccessController quickAccessController = this.controller;
        try {
            AffinityApiResponse affinityApiResponse = response.body();
            // A null body throws here and lands in the catch below, which takes the same fallback
            // as onFailure. Only error code 0 counts as success.
            if (affinityApiResponse.getError() == 0) {
                QuickAccessController.logTag(quickAccessController);
                affinityApiResponse.getError();
                // Replaces the shared static list on the controller; a null data list makes the
                // isEmpty check throw, which also goes to the catch.
                QuickAccessController.items = affinityApiResponse.getData();
                // An empty list leaves the database untouched and delivers nothing, though the
                // flag is still cleared.
                if (!QuickAccessController.items.isEmpty()) {
                    QuickAccessController.logTag(quickAccessController);
                    QuickAccessController.items.size();
                    // Sorted by rank (SortComparator mode 3) before impressions are sent and
                    // before saving, so the stored order follows this sort.
                    Collections.sort(QuickAccessController.items, new SortComparator(3));
                    Iterator it = QuickAccessController.items.iterator();
                    while (it.hasNext()) {
                        AffinityQuickAccessBean affinityQuickAccessBean = (AffinityQuickAccessBean) it.next();
                        QuickAccessController.logTag(quickAccessController);
                        affinityQuickAccessBean.getBrand();
                        affinityQuickAccessBean.getRank();
                        quickAccessController.reportImpression(affinityQuickAccessBean.getImpression_pixel_url());
                    }
                    ArrayList arrayList = QuickAccessController.items;
                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
                    // The stored rows are cleared and the insert is queued. deliverQuickAccess
                    // reads the database only after the queued insert has finished.
                    databaseHelper.clearAffinityQuickAccess();
                    // get() blocks until the insert finishes; if it throws, the catch delivers
                    // from a table that was already cleared above.
                    DatabaseHelper.getExecutor().submit(new DatabaseOperation(arrayList, databaseHelper, 2)).get();
                    QuickAccessController.deliverQuickAccess(quickAccessController, context, speedDialAdapter);
                }
            } else {
                QuickAccessController.logTag(quickAccessController);
                affinityApiResponse.getError();
            }
            // Reached for success, empty data and a non-zero error code alike.
            QuickAccessController.clearLoadingFlag();
        } catch (Exception e) {
            QuickAccessController.deliverQuickAccess(quickAccessController, context, speedDialAdapter);
            QuickAccessController.logTag(quickAccessController);
            e.toString();
            e.printStackTrace();
            QuickAccessController.clearLoadingFlag();
        }
    }

    AffinityCallback(QuickAccessController quickAccessController, Context context, SpeedDialAdapter speedDialAdapter) {
        this.controller = quickAccessController;
        this.context = context;
        this.listener = speedDialAdapter;
    }
}
