// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which no registry
// here serves. What a job service is handed when its job runs.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getService();

    String getTag();

    Bundle getExtras();
}
