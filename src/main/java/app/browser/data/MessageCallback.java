/*
 * Retrofit callback for uploads: a response body is cast to DataServerBean.Response and its
 * message read, and a failure's stack trace is printed.
 */
package app.browser.data;

import com.lorbevel.browser.beans.DataServerBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class MessageCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit's body() is null for unsuccessful responses, hence the check.
        DataServerBean.Response info = (DataServerBean.Response) response.body();
        if (info != null) {
            info.getMessage();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        throwable.printStackTrace();
    }
}
