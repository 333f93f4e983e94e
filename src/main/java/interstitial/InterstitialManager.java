/*
 * Loads and shows an interstitial ad through Google Mobile Ads, and reloads after each show until
 * a limit read from settings is reached. The constructor starts the first load with a
 * LoadCallback, which stores the ad here through the static setters. The ShowCallback that
 * LoadCallback attaches then raises showCount and calls reloadAd. All state is held in
 * per-instance fields except the ad unit id, which is static.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.browser.BrowserUtils;
import app.browser.data2.SettingsStore;

public class InterstitialManager {
    
   private InterstitialAd interstitialAd;
   private static String adUnitId;
   private Context context;
   private SettingsStore settings;

   /**
    * The limit checked by reloadAd after each show. For example, with 3, a reload follows the
    * first and second shows but not the third, so there are three loads in all; with 0, no reload
    * ever happens.
    */
   private int maxLoadCount = 0;
   private int showCount = 0;

   /**
    * Loads the first ad at construction, with the reload limit read from settings. Without a
    * network connection, fields stay unset and nothing loads.
    */
   InterstitialManager(Context context){
       if(!BrowserUtils.isNetworkConnected(context)){
           return;
       }
       this.context = context;

       this.settings = SettingsStore.getInstance(context);
       maxLoadCount = settings.getIadCount();

       int defaultState = BrowserUtils.DEFAULT_STATE;
       adUnitId = "ca-app-pub-0000000000000000/0000000000";

       AdRequest adRequest = new AdRequest.Builder().build();
       InterstitialAd.load(this.context, adUnitId, adRequest, new LoadCallback(this));
   }

   public void showAd(Context mContext){

       if(!BrowserUtils.isNetworkConnected(mContext)){
           return;
       }
       if (interstitialAd != null) {
           // The context must be an Activity for this cast. If no ad has loaded yet, or the last
           // load failed, nothing is shown.
           interstitialAd.show((Activity) mContext);
       }
   }

    static void reloadAd(InterstitialManager manager){

        if(manager.showCount < manager.maxLoadCount){
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(manager.context,adUnitId,adRequest,new LoadCallback(manager));
        }
    }

    static int getShowCount(InterstitialManager manager) {
        return manager.showCount;
    }

    static InterstitialAd getAd(InterstitialManager manager) {
        return manager.interstitialAd;
    }

    static void setShowCount(InterstitialManager manager, int count){
       manager.showCount = count;
    }

    static void setAd(InterstitialManager manager, InterstitialAd ad) {
        manager.interstitialAd = ad;
    }
}
