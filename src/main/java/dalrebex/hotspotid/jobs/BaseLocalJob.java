package dalrebex.hotspotid.jobs;

import com.birbit.android.jobqueue.Params;

/**
 * Abstract class implementation for local job objects (no Internet access required).
 * By extending this class we can have all jobs automatically grouped in the same group.
 */
public abstract class BaseLocalJob extends BaseJob {

    /* ----------------------- */
    /* --- Class Constructors --- */
    /* ----------------------- */

    /**
     * Create a new job with the specified group parameters.
     *
     * @param classname The name of the extending class
     */
    protected BaseLocalJob(String classname) {
        // All local jobs share the remote jobs' group, so the queue runs them one at a time.
        super(classname, new Params(Priority.MID).groupBy(GROUP_HOTSPOT));
    }

}
