/*
 * Supplies the contents of Google Maps marker info windows for access points. The constructor
 * inflates one view and caches its three TextViews. getInfoContents looks up the marker's access
 * point in the map by marker title and refills those same cached views for every marker. Because
 * getInfoWindow returns null, the map keeps drawing its default window frame around these
 * contents. toSentenceCase is a standalone helper that upper-cases only the first character of a
 * string.
 */
package dalrebex.hotspotid.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Map;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.model.MapAccessPoint;

public class MapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private final View mView;
    private Map<String,MapAccessPoint> mMapAccessPoints;

    /*
     * TextViews to store reputation, location and title
     */
    private TextView tvReputation;
    private TextView tvLocation;
    private TextView tvSSID;

    public MapInfoAdapter(Map<String,MapAccessPoint> accessPoints, Context activity)
    {
        mMapAccessPoints = accessPoints;
        // The view is inflated without a parent and reused for every marker, so its contents
        // always reflect the most recently shown marker.
        mView =  LayoutInflater.from(activity)
                .inflate(R.layout.marker_info_layout,
                        null);
        tvReputation = (TextView) mView.findViewById(R.id.apReputation);
        tvLocation   = (TextView) mView.findViewById(R.id.apLocation);
        tvSSID       = (TextView) mView.findViewById(R.id.apSSID);
    }

    public static String toSentenceCase(String str) {
        if (str == null) {
            return null;
        }
        if (str.length() == 0) {
            return str;
        }
        // Only the first character changes case, so "wifi" becomes "Wifi" and the rest keeps its
        // case.
        String ret = str.substring(0, 1).toUpperCase();
        if (str.length() > 1)
            ret += str.substring(1);
        return ret;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // The map is keyed by marker title. An unknown title returns null, and the map then falls
        // back to its default contents.
        MapAccessPoint ap = mMapAccessPoints.get(marker.getTitle());

        if (ap == null) {
            return null;
        }
        else {
            tvReputation.setText(ap.connections + "");
            tvSSID.setText(ap.SSID);
            // The location text is "city,country" when both are set, either value alone, or the
            // no_location string when both are null; for example, city A and country B give "A,B".
            String sLoc = "";
            if (ap.city != null) {
                sLoc += ap.city;
                if (ap.country != null)
                    sLoc += "," + ap.country;
            }
            else if (ap.country != null) {
                sLoc += ap.country;
            }
            else
                sLoc = mView.getResources().getString(R.string.no_location);

            tvLocation.setText(sLoc);
            // Selecting the TextView lets a marquee ellipsize scroll long location text, if the
            // layout enables marquee.
            tvLocation.setSelected(true);
            return mView;
        }
    }
}
