/*
 * Handles the server's answer to a fingerprint request for one access point. A 2xx reply with a
 * body is stamped with that access point's SSID, BSSID and the current time, stored as the current
 * access point's fingerprint, and posted to the event bus. Its show-notification flag decides
 * whether it is also saved to the history database and shown in the notification with the id given
 * at construction, or whether that notification is cancelled. A non-2xx reply or a missing body
 * shows an error notification, and a network failure is only logged.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import android.app.Notification;
import android.database.sqlite.SQLiteDatabase;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.data.dao.FingerprintDataSource;
import dalrebex.hotspotid.domain.data.db.HotspotDatabaseHelper;
import dalrebex.hotspotid.domain.model.AccessPoint;
import dalrebex.hotspotid.ui.Notifications;

import retrofit2.Call;
import retrofit2.Response;

public class FingerprintCallback extends BaseCallback<Fingerprint> {

    /**
     * Access point the request was made for; its SSID and BSSID are copied onto the returned
     * fingerprint.
     */
    private AccessPoint mAP;
    /**
     * Id of the notification that this callback replaces with a result or error, or cancels.
     */
    private int mNotificationId;

    public FingerprintCallback(String id, int notifid, AccessPoint ap) {
        super(FingerprintCallback.class.getSimpleName(), id);
        this.mAP = ap;
        this.mNotificationId = notifid;
    }

    @Override
    public void onResponse(Call<Fingerprint> call, Response<Fingerprint> response) {
        logger.d("Received response with code " + response.code());

        if (response.isSuccessful() && response.body() != null) {
            Fingerprint fp = response.body();
            Notification notification;

            // Other 2xx codes with a body still count as successful but get the error
            // notification, as does any non-2xx reply or a reply without a body.
            if (response.code() == 200) {
                notification = Notifications.getFingerprintResultNotification(fp.Status);
            } else {
                notification = Notifications.getFingerprintErrorNotification();
            }

            // Stamping comes before the history insert and the bus post, so both receive the SSID,
            // the BSSID and the time in milliseconds.
            fp.SSID = mAP.SSID; fp.BSSID = mAP.BSSID; fp.Timestamp = System.currentTimeMillis();

            logger.d("Check 'stored' parameter for show Notification or not");
            // The same flag decides both the history insert and, further down, whether the
            // notification is shown or cancelled, so the two always agree.
            if (fp.getShowNotification()) {
                logger.d("Adding fingerprint result to history database");
                addToHistory(fp);
            }

            logger.d("Adding fingerprint to application.");
            // HotspotIDApp.CurrentAP must be non-null here, or this assignment throws a
            // NullPointerException.
            HotspotIDApp.CurrentAP.APFingerprint = fp;

            logger.d("Posting fingerprint event to bus.");
            HotspotIDApp.getEventBus().post(fp);

            //showNotification
            if (fp.getShowNotification()) {
                logger.d("Notifying the user of the result");
                HotspotIDApp.notify(mNotificationId, notification);
            } else
                HotspotIDApp.cancelNotification(mNotificationId);

        } else {
            logger.d("Fingerprinting request was not successful.");

            Notification notification = Notifications.getFingerprintErrorNotification();
            logger.d("Notifying the user of the result");
            HotspotIDApp.notify(mNotificationId, notification);
        }

        logger.d("Fingerprint callback done.");
    }

    @Override
    public void onFailure(Call<Fingerprint> call, Throwable t) {
        // On a network failure the notification is left as it is and no event is posted.
        logger.e("Failed. ", t);
    }

    /**
     * Saves the fingerprint through FingerprintDataSource, synchronously, on whichever thread
     * delivers the callback.
     */
    private void addToHistory(Fingerprint fp) {
        // A new helper and writable database are opened for each insert, and closed after it.
        HotspotDatabaseHelper dbHelper = new HotspotDatabaseHelper(HotspotIDApp.getAppContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        FingerprintDataSource dsFingerprint = new FingerprintDataSource(db);

        dsFingerprint.insert(fp);
        // Closing the helper also closes the writable database it opened above.
        dbHelper.close();
    }

}
