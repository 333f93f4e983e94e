/*
 * Registers two Firebase JobDispatcher jobs, both handled by AppFirebaseJobDispatcher and told
 * apart by tag. One is the recurring "delete_instance_id" job and the other is a one-shot
 * "token_received_acknowledge" job that carries a push ID. Both need a network connection and last
 * forever.
 */
package push.messaging;

import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.lorbevel.browser.fcm.AppFirebaseJobDispatcher;

import java.util.Random;

public final class PushJobScheduler {
	private Context context;

	public PushJobScheduler(Context context) {
		this.context = context;
	}

	public final void scheduleDeleteInstanceId() {
		// This check may start deletion at once on its own thread, before the recurring job is
		// registered.
		PushTopicManager.getInstance(context).scheduleDeleteIfDue();
		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
		Job.Builder job = dispatcher.newJobBuilder();
		job.setService(AppFirebaseJobDispatcher.class);
		job.setRecurring(true);
		// The window is given in seconds: 43200 to 50400 is 12 to 14 hours.
		job.setTrigger(Trigger.executionWindow(43200, 50400));
		job.setTag("delete_instance_id");
		// With false, a job already scheduled under the same tag is kept.
		job.setReplaceCurrent(false);
		job.setLifetime(Lifetime.FOREVER);
		job.setConstraints(Constraint.ON_ANY_NETWORK);
		dispatcher.mustSchedule(job.build());
	}

	public final void scheduleTokenAcknowledge(Integer pushId) {
		Bundle bundle = new Bundle();
		// Unboxing a null pushId throws NullPointerException here.
		bundle.putInt("Push_ID", pushId);
		// nextInt(600) + 1 gives 1 to 600. The window always closes at 600, so a delay of 600
		// leaves a window of zero width.
		int delay = new Random().nextInt(600) + 1;
		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
		Job.Builder job = dispatcher.newJobBuilder();
		job.setService(AppFirebaseJobDispatcher.class);
		job.setRecurring(false);
		job.setTrigger(Trigger.executionWindow(delay, 600));
		job.setTag("token_received_acknowledge");
		job.setReplaceCurrent(false);
		job.setLifetime(Lifetime.FOREVER);
		job.setExtras(bundle);
		job.setConstraints(Constraint.ON_ANY_NETWORK);
		dispatcher.mustSchedule(job.build());
	}
}
