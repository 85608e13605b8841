/*
 * Plain data holder for one access point on a map, with its coordinates kept as strings and its
 * reputation as a string whose known values ReputationValues lists.
 */
package dalrebex.hotspotid.domain.model;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MapAccessPoint {

    public interface ReputationValues {
        String certified = "certified";
        String neutral = "neutral";
        String verified = "verified";
        String eviltwin = "eviltwin";
    }

    public String id;
    public String SSID;
    public int connections;
    public String latitude;
    public String longitude;
    public String city;
    public String country;
    public String reputation;

}
