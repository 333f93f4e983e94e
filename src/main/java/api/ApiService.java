package api;

import android.content.Context;

import app.browser.data2.SettingsStore;

import com.lorbevel.browser.beans.AffinityApiResponse;
import com.lorbevel.browser.beans.ValidateAppBean;
import com.lorbevel.browser.network.EndPointInterface;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's calls to its servers, made through EndPointInterface and answered on the callbacks.
 * Each call reads its server's base URL from the settings, so a changed URL applies to the next
 * call.
 */
public final class ApiService {
    private static ApiService instance;
    private final SettingsStore settings;
    private final OkHttpClient client = new OkHttpClient();

    private ApiService(Context context) {
        this.settings = SettingsStore.getInstance(context);
    }

    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }

    private EndPointInterface endpoints(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EndPointInterface.class);
    }

    /** Reports the install's UTM values (updateUtm). */
    public void requestQuickAccessUpdate(Callback callback, Integer appId, String utmTerm, String utmMedium,
                                         String utmCampaign, String utmContent, String utmSource) {
        endpoints(settings.getServerUrl()).updateUTM(appId, utmTerm, utmMedium, utmCampaign, utmContent, utmSource)
                .enqueue(callback);
    }

    public void validateApp(Callback callback, ValidateAppBean.Request request) {
        endpoints(settings.getServerUrl()).validateApp(request).enqueue(callback);
    }

    /** Sends the device's push token (updateGCM). */
    public void updateGcm(Callback callback, ValidateAppBean.Request request) {
        endpoints(settings.getServerUrl()).updateGCM(request).enqueue(callback);
    }

    /** The sponsored speed-dial tiles (qlapi). */
    public void fetchAffinityQuickAccess(Callback<AffinityApiResponse> callback) {
        endpoints(settings.getAffinityUrl()).getAffinityHomeApps().enqueue(callback);
    }

    /** Calls a tile's impression pixel, a full URL. */
    public void sendImpression(Callback callback, String url) {
        endpoints(settings.getAffinityUrl()).sendImpressionUrlToAffinity(url).enqueue(callback);
    }

    /** Reports a push message as opened. */
    public void requestNotifications(Callback callback, Integer pushId) {
        endpoints(settings.getServerUrl()).clickedPushNotification(pushId).enqueue(callback);
    }

    /** Reports a push message as received. */
    public void markNotificationRead(Callback callback, Integer pushId) {
        endpoints(settings.getServerUrl()).receivedPushNotification(pushId).enqueue(callback);
    }

    /** Posts the records to the data server, whose URL is the base URL itself. */
    public void upload(Callback callback, List list) {
        endpoints(settings.getDataServerCountUpdateUrl()).getupdateDataServer(list).enqueue(callback);
    }

    /** Asks the IP location service for this device's country. */
    public void fetchSources(Callback callback) {
        endpoints(settings.getIpConfigUrl()).getIpConfigDetails().enqueue(callback);
    }
}
