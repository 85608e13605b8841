/*
 * Parcelable location holding longitude, latitude, city and country as strings; AccessPoint.update
 * copies these values into its own fields. getLocationData turns the coordinates into a bracketed
 * label truncated to two decimals. Parceling writes the four strings as one array and reads them
 * back by position.
 */
package dalrebex.hotspotid.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @class AccessPointLocation
 */
public class AccessPointLocation implements Parcelable {

    private static final int COUNT = 4;

    public String Long;
    public String Lat;
    public String City;
    public String Country;

    public AccessPointLocation() {
    }

    public AccessPointLocation(Parcel in) {

        String[] data = new String[AccessPointLocation.COUNT];
        in.readStringArray(data);

        this.Long = data[0];
        this.Lat = data[1];
        this.City = data[2];
        this.Country = data[3];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{
                this.Long,
                this.Lat,
                this.City,
                this.Country
        });
    }

    public static final Creator<AccessPointLocation> CREATOR = new Creator<AccessPointLocation>() {
        @Override
        public AccessPointLocation createFromParcel(Parcel in) {
            return new AccessPointLocation(in);
        }

        @Override
        public AccessPointLocation[] newArray(int size) {
            return new AccessPointLocation[size];
        }
    };

    /**
     * @method getLocationData
     * @return a string representing the location data
     */
    public String getLocationData() {
        String value = "";
        // Returns an empty string if either coordinate is null. The labels are always N and E, so
        // a latitude of -1.5 reads "N -1.5°".
        if (Long != null && Lat != null) {
            value = "[N " + stripDecimals(Lat) + "°, E " + stripDecimals(Long) + "°]";
        }
        return value;
    }

    /**
     * @method stripDecimals
     * @param coord the coordinate to truncate to two decimal places
     */
    private String stripDecimals(String coord) {
        // Multiplies by 100, floors, then divides: 52.12789 becomes 5212.789, then 5212, then
        // 52.12. Because floor rounds down, -1.234 becomes -1.24. Trailing zeros are dropped, so
        // 52.1 prints as "52.1". A non-numeric string throws NumberFormatException.
        return String.valueOf(Math.floor((Double.valueOf(coord) * 100)) / 100);
    }

    public String toString() {
        return "AccessPointLocation: {"
                + "Long:" + this.Long + "," +
                "Lat:" + this.Lat + "," +
                "City:" + this.City + "," +
                "Country:" + this.Country +
                "}";
    }
}
