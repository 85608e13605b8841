/*
 * Builds the app's status-bar notifications for fingerprinting progress, a fingerprint result, a
 * fingerprint error, being disconnected and a rogue access point. The progress, result and error
 * builders read HotspotIDApp.CurrentAP. When hasCurrentAP() is false, each of those three returns
 * the disconnected notification instead. The large icon, label text and colour come from APScore,
 * keyed by a status string; the error and disconnected notifications use the fixed key "unknown"
 * and the rogue notification uses "alert". The code shown uses ic_statusbar as the small icon in
 * every notification.
 */
package dalrebex.hotspotid.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.NotificationCompat;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.APScore;
import dalrebex.hotspotid.ui.activities.AccessPointListActivity;

public class Notifications {
    /**
     * Shows an indeterminate progress bar, since setProgress(0, 0, true) has a max and progress of
     * 0 with the indeterminate flag set. It has a title naming the SSID but no large icon, content
     * text or tap action.
     */
    public static Notification getProgressNotification() {
        final Notification notification;
        if(HotspotIDApp.hasCurrentAP()) {
            final String ssid = HotspotIDApp.CurrentAP.SSID;
            notification = new NotificationCompat.Builder(HotspotIDApp.getAppContext())
                    .setSmallIcon(R.drawable.ic_statusbar)
                    .setProgress(0, 0, true)
                    .setContentTitle("Fingerprinting " + ssid)
                    .setColor(Color.parseColor("#CFD8DC"))
                    .build();
        }
        else {
            notification = getCurrentAccessPointErrorNotification();
        }

        return notification;
    }

    /**
     * The status string picks the large icon resource, the label string resource and the hex
     * colour through APScore. Color.parseColor throws IllegalArgumentException if the colour
     * returned for that status cannot be parsed.
     */
    public static Notification getFingerprintResultNotification(final String status) {
        final Notification notification;
        if(HotspotIDApp.hasCurrentAP()) {
            final String ssid = HotspotIDApp.CurrentAP.SSID;
            final String bssid = HotspotIDApp.CurrentAP.BSSID;
            final Bitmap large_icon = BitmapFactory.decodeResource(HotspotIDApp.getAppContext().getResources(), APScore.getNotificationIcon(status));
            final String status_text = HotspotIDApp.getAppContext().getString(APScore.getLabelText(status));
            final String hex_color = APScore.getHexColor(status);

            // This is the only notification here with a content intent. Tapping it opens
            // AccessPointListActivity, using request code 0 and no PendingIntent flags.
            Intent notificationIntent = new Intent(HotspotIDApp.getAppContext(), AccessPointListActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(HotspotIDApp.getAppContext(), 0, notificationIntent, 0);

            notification = new NotificationCompat.Builder(HotspotIDApp.getAppContext())
                    .setSmallIcon(R.drawable.ic_statusbar)
                    .setLargeIcon(large_icon)
                    .setContentTitle("Hotspot ID : " + ssid)
                    .setContentText(bssid + " " + status_text)
                    .setColor(Color.parseColor(hex_color))
                    .setContentIntent(contentIntent)
                    .build();
        }
        else {
            notification = getCurrentAccessPointErrorNotification();
        }

        return notification;
    }

    /**
     * Has the same layout as the result notification but always uses the "unknown" status. It sets
     * no content intent, so tapping it opens nothing.
     */
    public static Notification getFingerprintErrorNotification() {
        final Notification notification;
        if(HotspotIDApp.hasCurrentAP()) {
            final String ssid = HotspotIDApp.CurrentAP.SSID;
            final String bssid = HotspotIDApp.CurrentAP.BSSID;
            final Bitmap large_icon = BitmapFactory.decodeResource(HotspotIDApp.getAppContext().getResources(), APScore.getNotificationIcon("unknown"));
            final String status_text = HotspotIDApp.getAppContext().getString(APScore.getLabelText("unknown"));
            final String hex_color = APScore.getHexColor("unknown");

            notification = new NotificationCompat.Builder(HotspotIDApp.getAppContext())
                    .setSmallIcon(R.drawable.ic_statusbar)
                    .setLargeIcon(large_icon)
                    .setContentTitle("Hotspot ID : " + ssid)
                    .setContentText(bssid + " " + status_text)
                    .setColor(Color.parseColor(hex_color))
                    .build();
        }
        else {
            notification = getCurrentAccessPointErrorNotification();
        }
        return notification;
    }

    /**
     * Does not read CurrentAP, so it is safe to use as the fallback when no current access point
     * exists. It uses the "unknown" icon and colour with fixed text.
     */
    public static Notification getCurrentAccessPointErrorNotification() {
        final Bitmap large_icon = BitmapFactory.decodeResource(HotspotIDApp.getAppContext().getResources(), APScore.getNotificationIcon("unknown"));
        final String hex_color = APScore.getHexColor("unknown");

        return new NotificationCompat.Builder(HotspotIDApp.getAppContext())
                .setSmallIcon(R.drawable.ic_statusbar)
                .setLargeIcon(large_icon)
                .setContentTitle("Disconnected")
                .setContentText("You are not connected to an access point.")
                .setColor(Color.parseColor(hex_color))
                .build();

    }

    /**
     * Only builds the notification with the "alert" styling. Nothing in this method changes the
     * WiFi state that its text describes.
     */
    public static Notification getRogueAccessPointErrorNotification() {
        final Bitmap large_icon = BitmapFactory.decodeResource(HotspotIDApp.getAppContext().getResources(), APScore.getNotificationIcon("alert"));
        final String hex_color = APScore.getHexColor("alert");

        return new NotificationCompat.Builder(HotspotIDApp.getAppContext())
                .setSmallIcon(R.drawable.ic_statusbar)
                .setLargeIcon(large_icon)
                .setContentTitle("We detect rogue WiFi connection")
                .setContentText("HotspotID turned off WiFi because of a connection to a rogue Access Point.")
                .setColor(Color.parseColor(hex_color))
                .build();

    }

}
