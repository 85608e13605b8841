package dalrebex.hotspotid.jobs.remote;

import com.birbit.android.jobqueue.RetryConstraint;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.events.SignUpEvent;
import dalrebex.hotspotid.jobs.BaseRemoteJob;
import dalrebex.hotspotid.jobs.remote.callback.SignUpCallback;

import retrofit2.Call;

/**
 * Job for perform a new user registration operation.
 *
 * Attached supplied values: the user's email, username, password and password confirmation.
 */
public class SignUpJob extends BaseRemoteJob {

    /* ------------------ */
    /* --- Attributes --- */
    /* ------------------ */

    /**
     * The currently enqueued request
     */
    private Call<SignUpEvent> mRequest;

    /* ----------------------- */
    /* --- Class Constructor --- */
    /* ----------------------- */

    /**
     * The SignUp Job class constructor.
     *
     * @param name The user's username
     * @param email The user's email
     * @param password The user's password
     * @param confirm The user's password confirmation
     */
    public SignUpJob(String name, String email, String password, String confirm) {
        // All four values, including the confirmation, go to the server as given; no check is made
        // here.
        super(SignUpJob.class.getSimpleName());
        // (1) Creating a post call for signup resource
        mRequest = mAPI.postSignUp(HotspotIDApp.generateAccessToken(), name, email, password, confirm);
    }

    /* --------------------- */
    /* --- Class Methods --- */
    /* --------------------- */

    @Override
    public void onAdded() {
        // This only logs.
        logger.d("onAdded() -> ignored");
    }

    /**
     * Enqueuing is asynchronous; the result arrives in SignUpCallback, which gets this job's
     * identifier.
     */
    @Override
    public void onRun() throws Throwable {

        // Just enqueue this request
        mRequest.enqueue(new SignUpCallback(mIdentifier));
    }

    @Override
    protected void onCancel(int cancelReason) {
        logger.w("Request canceled (" + cancelReason + ").");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning null leaves the retry decision to the job queue's default handling.
        return null;
    }

}
