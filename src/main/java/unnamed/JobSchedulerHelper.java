/*
 * Thin static wrappers over platform job APIs: building a JobWorkItem from an Intent, enqueueing
 * it with a JobInfo, and starting a foreground service.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

public abstract class JobSchedulerHelper {

	public JobSchedulerHelper() {
	}

	public static JobWorkItem createWorkItem(Intent intent) {
		return new JobWorkItem(intent);
	}

	/**
	 * startForegroundService needs API 26 or later, and the started service must call
	 * startForeground soon after.
	 */
	public static void startServiceInForeground(Context context, Intent intent) {
		context.startForegroundService(intent);
	}

	public static void enqueueWorkItem(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem item) {
		scheduler.enqueue(jobInfo, item);
	}
}
