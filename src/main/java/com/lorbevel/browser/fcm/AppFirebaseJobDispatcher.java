/*
 * Runs scheduled jobs by tag: token_received_acknowledge marks the push id from the extras as
 * read, and delete_instance_id asks PushTopicManager to run its due deletion. Each handled job is
 * finished without rescheduling.
 */
package com.lorbevel.browser.fcm;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.browser.data.NotificationRepository;

import push.messaging.PushTopicManager;

public class AppFirebaseJobDispatcher extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobEvent) {
        if(jobEvent.getTag().equals("token_received_acknowledge")) {
            // A missing Push_ID extra passes -1 to markRead.
            int pushId = jobEvent.getExtras().getInt("Push_ID", -1);
            NotificationRepository.getInstance(getApplicationContext());
            NotificationRepository.markRead(pushId);
            jobFinished(jobEvent, false);
        } else if(jobEvent.getTag().equals("delete_instance_id")) {
            PushTopicManager.getInstance(getApplicationContext()).scheduleDeleteIfDue();
            jobFinished(jobEvent, false);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobEvent) {
        return false;
    }
}
