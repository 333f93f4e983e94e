// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which no registry
// here serves. In place of Google Play services' scheduler, this driver keeps the
// scheduled jobs of the process by tag and runs each on this machine through a main-thread
// Handler: at the start of its execution window (seconds from scheduling), it creates the job's
// service and calls onStartJob; a recurring job, or one finished with needsReschedule, is
// scheduled again with the same trigger.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    // Scheduled jobs of the process by tag, with the runnable that starts each.
    private static final Map<String, Runnable> SCHEDULED = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int schedule(Job job) {
        synchronized (SCHEDULED) {
            if (SCHEDULED.containsKey(job.getTag())) {
                if (!job.shouldReplaceCurrent()) {
                    // the job already scheduled under this tag stays
                    return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
                }
                cancel(job.getTag());
            }
            post(job);
        }
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }

    @Override
    public int cancel(String tag) {
        synchronized (SCHEDULED) {
            Runnable runnable = SCHEDULED.remove(tag);
            if (runnable != null) {
                HANDLER.removeCallbacks(runnable);
            }
        }
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    @Override
    public int cancelAll() {
        synchronized (SCHEDULED) {
            for (String tag : new HashMap<>(SCHEDULED).keySet()) {
                cancel(tag);
            }
        }
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    private void post(final Job job) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (SCHEDULED) {
                    if (SCHEDULED.get(job.getTag()) != this) {
                        return;
                    }
                    SCHEDULED.remove(job.getTag());
                }
                start(job);
            }
        };
        SCHEDULED.put(job.getTag(), runnable);
        long delayMs = 0;
        if (job.getTrigger() instanceof JobTrigger.ExecutionWindowTrigger) {
            delayMs = ((JobTrigger.ExecutionWindowTrigger) job.getTrigger()).getWindowStart() * 1000L;
        }
        HANDLER.postAtTime(runnable, SystemClock.uptimeMillis() + delayMs);
    }

    // Creates the job's service and starts the job in it.
    private void start(Job job) {
        JobService service;
        try {
            service = (JobService) Class.forName(job.getService()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create job service " + job.getService(), e);
        }
        service.attach(context, this);
        service.onCreate();
        boolean moreWork = service.onStartJob(job);
        if (!moreWork) {
            finish(service, job, false);
        }
    }

    void onJobFinished(JobService service, Job job, boolean needsReschedule) {
        finish(service, job, needsReschedule);
    }

    private void finish(JobService service, Job job, boolean needsReschedule) {
        synchronized (service) {
            // jobFinished and a false onStartJob both end the run: it ends once
            if (service.finished) {
                return;
            }
            service.finished = true;
        }
        service.onDestroy();
        if (needsReschedule || job.isRecurring()) {
            synchronized (SCHEDULED) {
                if (!SCHEDULED.containsKey(job.getTag())) {
                    post(job);
                }
            }
        }
    }
}
