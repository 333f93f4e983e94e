package dao;

import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.ValidateAppBean;

import api.ApiService;
import app.browser.data2.SettingsStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's registration with its backend (validateApp) and the upload of its push token
 * (updateGCM), sent after a new token is saved. Both send the saved token and app id; the app id
 * that registration answers is saved.
 */
public final class ChunkDao {
    private static ChunkDao instance;

    private ChunkDao() {
    }

    public static synchronized ChunkDao getInstance() {
        if (instance == null) {
            instance = new ChunkDao();
        }
        return instance;
    }

    public void registerApp() {
        ApiService.getInstance(BrowserApplication.getInstance()).validateApp(REGISTERED, request());
    }

    public void syncToken() {
        ApiService.getInstance(BrowserApplication.getInstance()).updateGcm(IGNORED, request());
    }

    private static ValidateAppBean.Request request() {
        SettingsStore settings = SettingsStore.getInstance(BrowserApplication.getInstance());
        return new ValidateAppBean.Request(settings.getDeviceGcmId(), settings.getAppId());
    }

    private static final Callback<ValidateAppBean.Response> REGISTERED = new Callback<ValidateAppBean.Response>() {
        @Override
        public void onResponse(Call<ValidateAppBean.Response> call, Response<ValidateAppBean.Response> response) {
            if (response.body() != null && response.body().getAppId() != 0) {
                SettingsStore.getInstance(BrowserApplication.getInstance()).setAppId(response.body().getAppId());
            }
        }

        @Override
        public void onFailure(Call<ValidateAppBean.Response> call, Throwable t) {
        }
    };

    // The backend's answer carries nothing the app keeps.
    private static final Callback IGNORED = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
        }

        @Override
        public void onFailure(Call call, Throwable t) {
        }
    };
}
