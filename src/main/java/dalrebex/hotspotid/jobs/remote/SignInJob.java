package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.SignInEvent;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.SignInCallback;

import retrofit2.Call;

/**
 * Job for perform a registered user login operation.
 *
 * Attached supplied values: the user's login and password.
 */
public class SignInJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The currently enqueued request
     */
    private Call<SignInEvent> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    /**
     * A SignIn job constructor
     *
     * @param email The user's login
     * @param password The user's login password
     */
    public SignInJob(String email, String password) {
        // The email and password are put into the call here and are not kept as fields.
        super(SignInJob.class.getSimpleName());
        // Creating a post call for signin resource
        this.mRequest = mAPI.postSignIn(HotspotIDApp.generateAccessToken(), email, password);
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        // Just left empty
    }

    @Override
    public void onRun() throws Throwable {

        // Enqueuing is asynchronous; the result arrives in SignInCallback, which gets this job's
        // identifier.
        logger.d("Enqueueing request");

        // Just enqueue this request
        this.mRequest.enqueue(new SignInCallback(mIdentifier));
    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ")");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning null leaves the retry decision to the job queue's default handling.
        return null;
    }

}
