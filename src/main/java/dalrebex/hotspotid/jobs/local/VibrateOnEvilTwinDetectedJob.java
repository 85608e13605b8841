/*
 * Local job that, when run, vibrates the device once for two seconds if it has vibration hardware,
 * and otherwise only logs. It reaches the vibrator through the application context set up by the
 * base job, so it needs no network and runs in the shared group at medium priority.
 */
package dalrebex.hotspotid.jobs.local;

import android.content.Context;
import android.os.Vibrator;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.jobs.BaseLocalJob;

/**
 * Job vibrating the device for 2 seconds.
 */
public class VibrateOnEvilTwinDetectedJob extends BaseLocalJob {

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public VibrateOnEvilTwinDetectedJob() {
        super(VibrateOnEvilTwinDetectedJob.class.getSimpleName());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        logger.d("onAdded()");
    }

    @Override
    public void onRun() throws Throwable {

        logger.d("onRun()");

        // (1) Getting instance of vibrator
        logger.d("Getting Vibrator service");
        // The service is looked up through the application context at run time, not when the job
        // is built.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        // (2) Checking if the device supports vibration
        logger.d("Checking if hardware can vibrate");
        // On devices without vibration hardware the call is skipped and the job ends with no
        // effect.
        if (vibrator.hasVibrator()) {
            logger.d("Vibrator is ENABLED");
            // (3) Vibrating for 2 seconds
            logger.d("Vibrate for 2 sec");
            // The single-argument vibrate takes milliseconds, so 2000 is two seconds; the call
            // returns at once while the device keeps vibrating.
            vibrator.vibrate(2000);
        }

        // (4) Otherwise
        else {
            logger.d("Vibrator is DISABLED");
            // (5) Do nothing
        }

    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ")");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Null sets no custom retry policy, leaving the choice to the job queue.
        return null;
    }

}
