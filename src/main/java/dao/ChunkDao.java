package dao;

import com.lorbevel.browser.app.BrowserApplication;
import com.lorbevel.browser.beans.ValidateAppBean;

import api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's registration with its backend (validateApp) and the upload of its push token
 * (updateGCM), sent after a new token is saved.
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
        ApiService.getInstance(BrowserApplication.getInstance()).validateApp(IGNORED, new ValidateAppBean.Request());
    }

    public void syncToken() {
        ApiService.getInstance(BrowserApplication.getInstance()).updateGcm(IGNORED, new ValidateAppBean.Request());
    }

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
