package push.messaging;

import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.e_2;
import com.firebase.jobdispatcher.g_2;
import com.firebase.jobdispatcher.j_2;

import java.util.Random;

import x4.i_2;

public final class PushJobScheduler {
	private Context context;

	public PushJobScheduler(Context context) {
		this.context = context;
	}

	public final void scheduleDeleteInstanceId() {
		// Eligibility is checked right away, before the job is queued.
		PushTopicManager.getInstance(context).scheduleDeleteIfDue();
		e_2 dispatcher = new e_2(new g_2(context));
		j_2 job = dispatcher.a();
		job.x();
		job.v(true);
		job.z(i_2.a(43200, 50400));
		job.y("delete_instance_id");
		job.w(false);
		job.s(2);
		job.u();
		dispatcher.b(job.r());
	}

	public final void scheduleTokenAcknowledge(Integer pushId) {
		Bundle bundle = new Bundle();
		// The Integer is unboxed here, so a null pushId throws.
		bundle.putInt("Push_ID", pushId);
		// Gives 1 to 600 inclusive as the start of a window ending at 600, so acknowledgements are
		// spread out.
		int delay = new Random().nextInt(600) + 1;
		e_2 dispatcher = new e_2(new g_2(context));
		j_2 job = dispatcher.a();
		job.x();
		job.v(false);
		job.z(i_2.a(delay, 600));
		job.y("token_received_acknowledge");
		job.w(false);
		job.s(2);
		job.t(bundle);
		job.u();
		dispatcher.b(job.r());
	}
}
