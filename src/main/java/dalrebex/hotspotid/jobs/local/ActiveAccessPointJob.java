/*
 * Local job in the shared HOTSPOT-ID group at medium priority that, as written, only logs when it
 * is added; running and cancelling do nothing.
 */
package dalrebex.hotspotid.jobs.local;

import android.location.Criteria;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.jobs.BaseLocalJob;

/**
 * Job for refreshing information about the active access point.
 */
public class ActiveAccessPointJob extends BaseLocalJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    private static final Criteria PROVIDER_CRITERIA = new Criteria() {{
        // The instance initializer of this anonymous Criteria subclass asks for low power use,
        // medium speed accuracy and no provider that may incur cost.
        setPowerRequirement(Criteria.POWER_LOW);
        setSpeedAccuracy(Criteria.ACCURACY_MEDIUM);
        setCostAllowed(false);
    }};

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    public ActiveAccessPointJob() {
        // The simple class name becomes the logger's name, and the base class tags the logger with
        // this job's one-use identifier.
        super(ActiveAccessPointJob.class.getSimpleName());
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {

            logger.d("Attempting to refresh access points information");
    }

    @Override
    public void onRun() throws Throwable { }

    @Override
    protected void onCancel(int cancelReason) { }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // A null constraint sets no custom retry policy and leaves the choice to the job queue.
        return null;
    }

}
