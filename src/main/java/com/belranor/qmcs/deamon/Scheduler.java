/*
 * Schedules a one-shot job that runs JobLocService no sooner than two minutes later; calls on API
 * levels below 24 do nothing.
 */
package com.belranor.qmcs.deamon;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

public class Scheduler {
    public static void startLoc(Context context) {
        if (Build.VERSION.SDK_INT < 24) {return;}
        JobScheduler mJobScheduler = (JobScheduler)
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), JobLocService.class.getName());
        // The fixed job id 1808 means a new call replaces any pending job with that id rather than
        // adding another.
        JobInfo.Builder builder = new JobInfo.Builder(1808, componentName);
        builder.setMinimumLatency(2 * 60 * 1000);//2分钟
        JobInfo jobInfo = builder.build();
        mJobScheduler.schedule(jobInfo);
    }
}
