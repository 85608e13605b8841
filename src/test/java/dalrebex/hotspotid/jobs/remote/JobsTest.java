/*
 * Runs the app's remote jobs and callbacks through the job manager and checks what reaches the
 * event bus. A ping is expected to log an HTTP 200. A check of the fingerprinted connected access
 * point should post a CheckAPEvent with 200, and a check of an unknown one should post 404.
 * Callbacks whose request id is -3, and a map request cancelled after it was sent, should post
 * nothing. Each test registers a fresh Events collector and waits with Launcher.waitFor, which
 * runs the main looper while jobs work on their threads.
 */
package dalrebex.hotspotid.jobs.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import dalrebex.hotspotid.AppTest;
import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.Hotspots;
import dalrebex.hotspotid.domain.events.BaseEvent;
import dalrebex.hotspotid.domain.events.CheckAPEvent;
import dalrebex.hotspotid.domain.events.GetHotspotMetricsEvent;
import dalrebex.hotspotid.domain.events.GetHotspotsEvent;
import dalrebex.hotspotid.jobs.remote.callback.GetHotspotMetricCallback;
import dalrebex.hotspotid.jobs.remote.callback.GetHotspotsCallback;
import dalrebex.hotspotid.stubs.Launcher;

import retrofit2.Response;

/**
 * Job 20 (PingJob, CheckAccessPointJob queued) and the dropped answers of cancelled requests.
 */
public class JobsTest extends AppTest {

    /** Collects what the app posts on its event bus. */
    public static class Events {
        /**
         * The list is synchronized because EventBus's default thread mode calls the subscriber on
         * the posting thread, here a job or HTTP thread, while the test thread reads the list.
         */
        final List<BaseEvent> mPosted = Collections.synchronizedList(new ArrayList<>());

        /**
         * EventBus's default event inheritance delivers every subclass of BaseEvent to this one
         * method.
         */
        @Subscribe
        public void on(BaseEvent event) {
            mPosted.add(event);
        }
    }

    @Test
    public void queuedPingAndCheckAPRun() throws Exception {
        Events events = new Events();
        HotspotIDApp.getEventBus().register(events);
        // Fingerprinting the connected access point first gives the following check a known access
        // point to answer with 200.
        Hotspots.fingerprint(Launcher.CONNECTED_SSID, Launcher.CONNECTED_BSSID, "192.168.1.1", "", "", "", "");

        HotspotIDApp.getJobManager().addJobInBackground(new PingJob());
        HotspotIDApp.getJobManager().addJobInBackground(
                new CheckAccessPointJob(Launcher.CONNECTED_SSID, Launcher.CONNECTED_BSSID));
        // The test waits for both results because the ping only logs and the check only posts an
        // event, and either may finish first.
        Launcher.waitFor(() -> !events.mPosted.isEmpty() && !ShadowLog.getLogsForTag("PingCallback").isEmpty());

        assertTrue(ShadowLog.getLogsForTag("PingCallback").get(0).msg.endsWith("Received response with code 200"));
        assertTrue(HotspotIDApp.getAPI().getPing().execute().body().startsWith("pong "));
        // Exactly one event is expected: the ping posts nothing on the bus.
        assertEquals(1, events.mPosted.size());
        assertTrue(events.mPosted.get(0) instanceof CheckAPEvent);
        assertEquals(200, events.mPosted.get(0).http_status);

        // An access point the server has not seen: the check is answered 404.
        HotspotIDApp.getJobManager().addJobInBackground(new CheckAccessPointJob("Ukjent", "99:99:99:99:99:99"));
        // The check waits for more than one event because the first CheckAPEvent is still in the
        // list.
        Launcher.waitFor(() -> events.mPosted.size() > 1);
        assertTrue(events.mPosted.get(1) instanceof CheckAPEvent);
        assertEquals(404, events.mPosted.get(1).http_status);
    }

    @Test
    public void answersToCancelledRequestsPostNothing() throws Exception {
        Events events = new Events();
        HotspotIDApp.getEventBus().register(events);

        GetHotspotsCallback hotspots = new GetHotspotsCallback();
        hotspots.setReqId(-3);
        // The call argument is null, and the response already holds a successful event. The test
        // expects a callback with request id -3 to drop it before anything is posted.
        hotspots.onResponse(null, Response.success(new GetHotspotsEvent()));
        GetHotspotMetricCallback metrics = new GetHotspotMetricCallback();
        metrics.setReqId(-3);
        metrics.onResponse(null, Response.success(new GetHotspotMetricsEvent()));
        assertTrue(events.mPosted.isEmpty());

        // A map request cancelled once sent; the next one is answered.
        GetHotspots cancelled = new GetHotspots(7, 60.39, 5.32, 60.40, 5.33);
        // Request 7 is sent and then cancelled. Request 8 has the same bounding box, so only the
        // request id tells the two answers apart.
        cancelled.onAdded();
        cancelled.onCancel(0);
        new GetHotspots(8, 60.39, 5.32, 60.40, 5.33).onAdded();
        Launcher.waitFor(() -> !events.mPosted.isEmpty());
        // One event carrying id 8 shows that the cancelled request's answer never reached the bus.
        assertEquals(1, events.mPosted.size());
        assertEquals(8, ((GetHotspotsEvent) events.mPosted.get(0)).getReqId());
        assertEquals(200, events.mPosted.get(0).http_status);
    }
}
