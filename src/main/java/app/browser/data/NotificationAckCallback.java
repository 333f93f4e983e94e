/*
 * Callback for the mark-read request sent by NotificationRepository.markRead; it reads the reply
 * body without acting on it and ignores failures.
 */
package app.browser.data;

import com.lorbevel.browser.beans.NotificationBean;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class NotificationAckCallback implements Callback<NotificationBean.Response> {
    NotificationAckCallback() {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<NotificationBean.Response> call, Response<NotificationBean.Response> response) {
        // A null body throws at getError and is only printed.
        try {
            NotificationBean.Response body = response.body();
            Objects.toString(body);
            body.getError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<NotificationBean.Response> call, Throwable th) {
    }
}
