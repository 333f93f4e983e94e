package app.browser.data;

import com.lorbevel.browser.beans.IpConfigBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies that need no screen: mode 0 is the IP location reply for a SourceSeeder, whose country
 * is stored as the detected country; mode 1 is an affinity impression, whose reply is not used.
 */
final class CallbackHandler implements Callback {
    final Object owner;
    final int mode;

    CallbackHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (this.mode == 0) {
            IpConfigBean config = (IpConfigBean) response.body();
            if (config != null && config.getCountry() != null) {
                SourceSeeder seeder = (SourceSeeder) this.owner;
                seeder.settingsStore.setIpConfigCountry(config.getCountry());
                seeder.settingsStore.setRemoteConfigCountry(config.getCountry());
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        throwable.printStackTrace();
    }
}
