/*
 * Writes a Bundle of tab state to SAVED_TABS.parcel in the app's files directory, replacing any
 * earlier file. Because it is a Runnable, it can be handed to a background thread.
 */
package app.browser;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class TabsSaveTask implements Runnable {
    final Application application;
    final String fileName;
    final Bundle state;

    TabsSaveTask(Application application, Bundle bundle) {
        this.fileName = "SAVED_TABS.parcel";
        this.application = application;
        this.state = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        File file = new File(this.application.getFilesDir(), this.fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The bundle is flattened with Parcel.marshall and the raw bytes are written. An
            // IOException ends the task silently, and the finally block closes the stream on every
            // path.
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(this.state);
            fileOutputStream.write(parcel.marshall());
            fileOutputStream.flush();
            parcel.recycle();
        } catch (IOException e) {
            return;
        } finally {
            BrowserUtils.closeQuietly(fileOutputStream);
        }
    }
}
