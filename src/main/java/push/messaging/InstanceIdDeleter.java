/*
 * Deletes the Firebase instance ID when run, printing any IOException rather than rethrowing it.
 */
package push.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

final class InstanceIdDeleter implements Runnable {

    @Override
    public final void run() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
