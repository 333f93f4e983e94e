/*
 * Callback for NotificationRepository.requestNotifications that reads the reply's error code
 * without acting on it; failures are ignored.
 */
package app.browser.data;

import com.lorbevel.browser.beans.NotificationBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class NotificationCallback implements Callback<NotificationBean.Response> {
    @Override // retrofit2.Callback
    public final void onFailure(Call<NotificationBean.Response> call, Throwable th) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<NotificationBean.Response> call, Response<NotificationBean.Response> response) {
        // A null body raises an exception that is printed and dropped.
        try {
            response.body().getError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
