package dalrebex.hotspotid.jobs;

import com.birbit.android.jobqueue.Params;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.api.APIClient;

/**
 * Abstract class implementation for remote job objects.
 * By extending this class we can have all jobs automatically grouped in the same group
 * and run only when the network is available.
 */
public abstract class BaseRemoteJob extends BaseJob {

    /**
     * The instance of the API client
     */
    protected APIClient mAPI = HotspotIDApp.getAPI();

    /**
     * Create a new job with the specified group parameters.
     *
     * @param classname The name of the extending class
     */
    protected BaseRemoteJob(String classname) {
        // The group is shared with local jobs, so a remote job waiting for network also holds back
        // local jobs in the group.
        super(classname, new Params(Priority.MID).groupBy(GROUP_HOTSPOT).requireNetwork());
    }

}
