/*
 * Job service that, when the scheduled job runs, starts the position service if it is not already
 * running and then finishes at once.
 */
package com.belranor.qmcs.deamon;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.belranor.qmcs.service.AngelPosService;
import market.lib.ui.utils.AppUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobLocService extends JobService {
    private static final String TAG = "JobLocService";

    /**
     * Starts AngelPosService when AppUtils reports it as not running. Returning false ends the
     * job immediately.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.v(TAG, "onStartJob: ");
        if (!AppUtils.isServiceExisted(this, AngelPosService.class.getName())) {
            Log.v(TAG, "Job Start LocationService: ");
            startService(new Intent(this, AngelPosService.class));
        }
        return false;
    }

    /**
     * Returning false asks the scheduler not to reschedule a job that was stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
