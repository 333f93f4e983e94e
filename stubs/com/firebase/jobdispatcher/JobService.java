// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which no registry
// here serves. The base of the app's job services. The stand-in driver (GooglePlayDriver) creates the
// service when its job is due, runs onStartJob with the job's tag and extras on the main thread,
// and ends the service when the job is done (onStartJob returned false, or jobFinished was
// called).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    private GooglePlayDriver driver;
    boolean finished;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /** Tells the driver that the job's work is done; needsReschedule runs it again later. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (driver != null) {
            driver.onJobFinished(this, (Job) job, needsReschedule);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Gives the service created by the driver its context, as the system does for a bound service.
    final void attach(Context base, GooglePlayDriver driver) {
        attachBaseContext(base);
        this.driver = driver;
    }
}
