/*
 * Static entry point for interstitial ads. initInterstitial creates one shared
 * InterstitialManager, and only when settings enable interstitial ads; showAd forwards to that
 * manager. Calling showAd before a successful initInterstitial, or with ads disabled, does
 * nothing.
 */
package interstitial;

import android.content.Context;

import app.browser.data2.SettingsStore;

public class InterstitialAdController {
    private static InterstitialManager interstitialManager;

    private static InterstitialAdController instance;

    static public void ensureInstance(){
        if(instance == null){
            instance = new InterstitialAdController();
        }
    }
    private InterstitialAdController(){

    }
    static public void initInterstitial(Context context){
        SettingsStore settings = SettingsStore.getInstance(context);
        if(settings.isInterstitialAdEnable()) {
            // Later init calls keep the first manager, so its constructor's first ad load starts
            // only once.
            if(interstitialManager == null) {
                interstitialManager = new InterstitialManager(context);
            }
        }

    }

    static public void showAd(Context context){
        if(interstitialManager != null) {
            interstitialManager.showAd(context);
        }
    }
}
