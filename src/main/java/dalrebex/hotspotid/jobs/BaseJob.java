package dalrebex.hotspotid.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.utils.HIDLogger;
import dalrebex.hotspotid.utils.HashID;

/**
 * Abstract class implementation for all job objects.
 * Provides the event bus, the application context, a one-use identifier and a logger.
 */
public abstract class BaseJob extends Job {

    /**
     * The group identifier shared by the application's jobs.
     */
    protected static final String GROUP_HOTSPOT = "HOTSPOT-ID";


    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The local application event bus instance
     */
    protected EventBus mEventBus = HotspotIDApp.getEventBus();

    /**
     * The application context
     */
    protected Context mContext = HotspotIDApp.getAppContext();

    /**
     * A one-use identifier for determining the sender of oncoming events
     */
    protected String mIdentifier = HashID.generate();

    /**
     * Set in the constructor, so it is ready only after the BaseJob constructor has run.
     */
    protected HIDLogger logger;

    /* ----------------------- */
    /* --- Class Constructors --- */
    /* ----------------------- */

    /**
     * Create a new job with the specified group parameters.
     *
     * @param classname The name of the extending class
     * @param jobParams The set of job parameters
     */
    protected BaseJob(String classname, Params jobParams) {
        // Field initializers run after this super call, so mIdentifier exists before the logger is
        // tagged.
        super(jobParams);

        // Log lines carry the subclass name and this job's one-use identifier, which ties them to
        // the events it sends.
        logger = new HIDLogger(classname);
        logger.setCustomTag(mIdentifier);
    }

    /**
     * The job queue's cancel call, handed to {@link #onCancel(int)}.
     */
    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        onCancel(cancelReason);
    }

    /**
     * Called when the job is cancelled.
     *
     * @param cancelReason why the job was cancelled
     */
    protected abstract void onCancel(int cancelReason);

}
