package dalrebex.hotspotid.domain.model;

import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Formatter;

import com.google.gson.annotations.SerializedName;

import dalrebex.hotspotid.HIDPrefs;
import dalrebex.hotspotid.domain.Fingerprint;

/**
 * @class AccessPoint
 */
public class AccessPoint implements Parcelable {

    /**
     * Must equal the number of strings in writeToParcel; the constructor reads array slots 0 to 19
     * by index.
     */
    private static final int COUNT = 20;

    /**
     * Access Point Data
     */
    @SerializedName("SSID")
    public String SSID;

    @SerializedName("BSSID")
    public String BSSID;

    @SerializedName("CAPABILITIES")
    public String Capabilities;

    @SerializedName("LOCATION_DATA")
    public String LocationData;

    @SerializedName("CITY")
    public String City;

    @SerializedName("COUNTRY")
    public String Country;

    @SerializedName("PHONEID")
    public String PhoneID;

    @SerializedName("MODEL")
    public String Model;

    @SerializedName("OS_VERSION")
    public String OSVersion;

    @SerializedName("EXT_IP")
    public String ExternalIP;

    @SerializedName("ISP")
    public String ISP;

    @SerializedName("DHCP")
    public String DHCP;

    @SerializedName("GATEWAY")
    public String Gateway;

    @SerializedName("DNS1")
    public String DNS1;

    @SerializedName("DNS2")
    public String DNS2;

    @SerializedName("NAT_TYPE")
    public String NATType;

    @SerializedName("RSSI")
    public String RSSI;

    @SerializedName("CONTEXT")
    public String Context;

    @SerializedName("LONGITUDE")
    public String Longitude;

    @SerializedName("LATITUDE")
    public String Latitude;

    /**
     * FingerprintTrigger is serialised for JSON but is not included in the parcel.
     */
    @SerializedName("fingerprint_trigger")
    public String FingerprintTrigger;

    /**
     * Transient fields are left out of Gson JSON and are only parcelled explicitly.
     */
    public transient int SignalStrength;

    public transient int Frequency;

    /**
     * Favourite is not parcelled and is false after unparcelling.
     */
    public transient boolean Favourite;

    public transient AccessPointDetails APDetails = null;

    public transient Fingerprint APFingerprint = null;

    /**
     * @constructor  Creates an instance of AccessPoint
     */
    public AccessPoint() {
        // The device model and OS release are captured when the object is built.
        this.Model = Build.MODEL;
        this.OSVersion = Build.VERSION.RELEASE;
    }

    /**
     * @constructor  Creates an instance from a Parcel
     * @param in parcelled instance to create object from
     */
    public AccessPoint(Parcel in) {
        // The array index order here must match the write order in writeToParcel; a mismatch
        // silently moves values into the wrong fields.
        String[] data = new String[AccessPoint.COUNT];
        in.readStringArray(data);

        this.SSID = data[0];
        this.BSSID = data[1];
        this.Capabilities = data[2];
        this.LocationData = data[3];
        this.City = data[4];
        this.Country = data[5];
        this.PhoneID = data[6];
        this.Model = data[7];
        this.OSVersion = data[8];
        this.ExternalIP = data[9];
        this.ISP = data[10];
        this.DHCP = data[11];
        this.Gateway = data[12];
        this.DNS1 = data[13];
        this.DNS2 = data[14];
        this.NATType = data[15];
        this.RSSI = data[16];
        this.Context = data[17];
        this.Longitude = data[18];
        this.Latitude = data[19];

        // These primitives and parcelables are read in the same order they are written after the
        // string array.
        this.SignalStrength = in.readInt();
        this.Frequency = in.readInt();
        this.APDetails = in.readParcelable(AccessPointDetails.class.getClassLoader());
        this.APFingerprint = in.readParcelable(Fingerprint.class.getClassLoader());
    }

    /**
     * Parcelable Implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{
                this.SSID,
                this.BSSID,
                this.Capabilities,
                this.LocationData,
                this.City,
                this.Country,
                this.PhoneID,
                this.Model,
                this.OSVersion,
                this.ExternalIP,
                this.ISP,
                this.DHCP,
                this.Gateway,
                this.DNS1,
                this.DNS2,
                this.NATType,
                this.RSSI,
                this.Context,
                this.Longitude,
                this.Latitude
        });
        out.writeInt(this.SignalStrength);
        out.writeInt(this.Frequency);
        out.writeParcelable(this.APDetails, flags);
        out.writeParcelable(this.APFingerprint, flags);
    }

    public static final Creator<AccessPoint> CREATOR = new Creator<AccessPoint>() {
        @Override
        public AccessPoint createFromParcel(Parcel in) {
            return new AccessPoint(in);
        }

        @Override
        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };

    /**
     * @method equals
     * @param ap access point to compare with
     * @return true if the SSID and BSSIDs match, false otherwise
     */
    public boolean equals(AccessPoint ap) {
        // Two access points are equal only when both SSID and BSSID match. A null SSID or BSSID on
        // this object is never equal. This overloads equals rather than overriding Object.equals,
        // so collections do not use it.
        return ap != null && this.SSID != null && this.SSID.equals(ap.SSID) && this.BSSID != null && this.BSSID.equals(ap.BSSID);
    }

    /**
     * @method equals
     * @param ssid the network name to compare with
     * @param bssid the nework bssid to compare with
     * @return true if the data mathes this object, false otherwise
     */
    public boolean equals(String ssid, String bssid) {
        return this.SSID != null && this.SSID.equals(ssid) && this.BSSID != null && this.BSSID.equals(bssid);
    }

    /**
     * @method owns
     * @param details the access point details to compare with
     * @return true if the details match, false otherwise
     */
    public boolean owns(AccessPointDetails details) {
        return this.equals(details.SSID, details.BSSID);
    }

    /**
     * @method owns
     * @param fp the fingerprint to compare with
     * @return true if the details match, false otherwise
     */
    public boolean owns(Fingerprint fp) {
        return this.equals(fp.SSID, fp.BSSID);
    }

    /**
     * @method update
     * @param info the data to update with
     * Updates the data from a WifiInfo object
     */
    public void update(WifiInfo info) {
        if( info != null ) {
            // getSSID wraps the name in quotes, which are removed before storing.
            this.SSID = info.getSSID().replace("\"", ""); //strip the quotes WifiInfo puts around the SSID
            this.BSSID = info.getBSSID();
            this.RSSI = String.valueOf(info.getRssi());
            // Maps RSSI onto 5 levels, 0 to 4.
            this.SignalStrength = WifiManager.calculateSignalLevel(info.getRssi(), 5);
            this.PhoneID = HIDPrefs.getValue(HIDPrefs.KEY_APP_IDENTIFIER);
        }
    }

    /**
     * @method update
     * @param info the data to update with
     * Updates the data from a DhcpInfo object
     */
    public void update(DhcpInfo info) {
        if( info != null ) {
            // Turns the int addresses into dotted strings.
            this.DHCP = Formatter.formatIpAddress(info.serverAddress);
            this.Gateway = Formatter.formatIpAddress(info.gateway);
            this.DNS1 = Formatter.formatIpAddress(info.dns1);
            this.DNS2 = Formatter.formatIpAddress(info.dns2);
        }
    }

    /**
     * @method update
     * @param result the data to update with
     * Updates the data from a ScanResult object
     */
    public void update(ScanResult result) {
        if( result != null ) {
            this.Capabilities = result.capabilities;
            this.Frequency = result.frequency;
        }
    }

    /**
     * @method update
     * @param location the data to update with
     * Updates the data from a AccessPointLocation object
     */
    public void update(AccessPointLocation location) {
        if( location != null ) {
            this.Latitude = location.Lat;
            this.Longitude = location.Long;
            this.City = location.City;
            this.Country = location.Country;
            this.LocationData = location.getLocationData();
        }
    }
}
