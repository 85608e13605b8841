/*
 * Stand-in for the device and Android at the app's start: the launcher that the README's start
 * command runs (JUnit under Robolectric, which has already created the Application the manifest
 * names). It starts the API server stand-in, gives the phone its Wi-Fi through Robolectric's
 * shadows (on, connected to one access point, others in range), launches the app from its
 * manifest's launcher intent, plays the user's taps on the list menu (manual fingerprint, then
 * refresh), runs the service the app starts as Android would, then prints what the screen shows,
 * row by row, and saves a screenshot PNG. When the app asks for a scan, ShadowWifiManager.startScan
 * itself sends the scan results broadcast on the main looper, which this launcher runs.
 */
package dalrebex.hotspotid.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;
import dalrebex.hotspotid.services.FingerprintIntentService;

/**
 * The start: the device and Android around the app, from launch to the list screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static final String CONNECTED_SSID = "HomeNet";
    public static final String CONNECTED_BSSID = "a4:2b:b0:5e:10:01";

    /**
     * Starts the app with the phone connected to Wi-Fi, prints the list screen and saves it as PNG.
     *
     * @throws Exception when the server cannot start or the PNG cannot be written
     */
    @Test
    public void start() throws Exception {
        APIServer server = new APIServer(APIServer.PORT);
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            setUpWifi(app);

            // Android launches the app from its manifest's launcher intent.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            RecyclerView list = activity.findViewById(R.id.item_list);
            waitFor(() -> list.getAdapter().getItemCount() > 1);

            // The user asks for a fingerprint of the connected access point; Android runs the
            // service the app starts.
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.getMenu().performIdentifierAction(R.id.action_list_manualfp, 0);
            Intent service = shadowOf(app).getNextStartedService();
            Robolectric.buildService(FingerprintIntentService.class, service).create().startCommand(0, 1);
            waitFor(() -> HotspotIDApp.CurrentAP.APFingerprint != null);

            // The user refreshes the list, which now shows the connected access point apart.
            toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
            waitFor(() -> HotspotIDApp.CurrentAP.APDetails != null);

            View screen = activity.getWindow().getDecorView();
            System.out.println();
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            print(screen);
            File png = new File(System.getProperty("screen.dir", "target"), "screen.png");
            png.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
    }

    /**
     * The phone's Wi-Fi: enabled, connected to one access point, with four more in range.
     *
     * @param app the application, whose system services Robolectric's shadows play
     */
    public static void setUpWifi(Application app) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(CONNECTED_SSID);
        shadowOf(info).setBSSID(CONNECTED_BSSID);
        shadowOf(info).setRssi(-52);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                scanResult(CONNECTED_SSID, CONNECTED_BSSID, "[WPA2-PSK-CCMP][ESS]", -52, 2437),
                scanResult("CafeCorner", "3c:84:6a:21:7f:42", "[ESS]", -67, 2412),
                scanResult("Office-5G", "f0:9f:c2:0d:33:a8", "[WPA2-EAP-CCMP][ESS]", -58, 5240),
                scanResult("Neighbour", "c8:3a:35:90:12:6e", "[WPA-PSK-TKIP][WPS][ESS]", -81, 2462),
                scanResult("PrinterDirect", "7c:2e:bd:44:08:19", "[WPA2-PSK-CCMP][WPS][ESS]", -74, 5180)));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = ip(192, 168, 1, 23);
        dhcp.gateway = ip(192, 168, 1, 1);
        dhcp.serverAddress = ip(192, 168, 1, 1);
        dhcp.dns1 = ip(192, 168, 1, 1);
        dhcp.dns2 = ip(8, 8, 8, 8);
        dhcp.netmask = ip(255, 255, 255, 0);
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ScanResult scanResult(String ssid, String bssid, String capabilities, int level, int frequency) {
        return ShadowScanResult.newInstance(ssid, bssid, capabilities, level, frequency);
    }

    /* An IPv4 address the way DhcpInfo keeps it: first byte lowest. */
    private static int ip(int a, int b, int c, int d) {
        return a | b << 8 | c << 16 | d << 24;
    }

    /**
     * Runs the main looper while jobs and HTTP calls work on their threads, until done or 20 s.
     *
     * @param done what ends the wait
     * @throws InterruptedException when the wait is interrupted
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /* Prints the visible texts: the toolbar and each list row on one line, other texts alone. */
    private static void print(View view) {
        if (!isOnScreen(view)) {
            return;
        }
        if (view instanceof Toolbar || view.getParent() instanceof RecyclerView) {
            List<String> texts = new ArrayList<>();
            collect(view, texts);
            if (!texts.isEmpty()) {
                System.out.println(String.join(" | ", texts));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!isOnScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static boolean isOnScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
