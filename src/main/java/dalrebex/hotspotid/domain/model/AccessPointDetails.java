/*
 * Parcelable model of an access point's details, with all seventeen fields as strings that Gson
 * maps to lowercase JSON keys. For parceling, the fields are flattened into one string array, so
 * writeToParcel and the Parcel constructor must list them in the same order. Helper methods
 * interpret the strings: a reputation percentage from Score and Total, and "1" flags for the
 * certificate and favourite. getBlankDetails returns an instance whose names are empty strings.
 */
package dalrebex.hotspotid.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @class AccessPointDetails
 */
public class AccessPointDetails implements Parcelable {

    /**
     * Must equal the number of strings written in writeToParcel; Parcel.readStringArray throws
     * when the stored length differs from this array's length.
     */
    private static final int COUNT = 17;

    @SerializedName("ssid")
    public String SSID;

    @SerializedName("bssid")
    public String BSSID;

    @SerializedName("capabilities")
    public String Capabilities;

    @SerializedName("location")
    public String Location;

    @SerializedName("city")
    public String City;

    @SerializedName("country")
    public String Country;

    @SerializedName("cert_link")
    public String CertificateLink;

    @SerializedName("cert_owner")
    public String CertificateOwner;

    @SerializedName("has_certificate")
    public String HasCertificate;

    /**
     * The JSON key is spelled "favourite" while the field is Favorite.
     */
    @SerializedName("favourite")
    public String Favorite;

    @SerializedName("rating")
    public String Rating;

    @SerializedName("ratings")
    public String Ratings;

    @SerializedName("score")
    public String Score;

    @SerializedName("date")
    public String Date;

    @SerializedName("fingerprints")
    public String Fingerprints;

    @SerializedName("total")
    public String Total;

    @SerializedName("status")
    public String Status;

    public AccessPointDetails() {
    }

    public AccessPointDetails(Parcel in) {

        // Indices mirror writeToParcel's order, so a new field needs the same position in both
        // lists and a larger COUNT.
        String[] data = new String[AccessPointDetails.COUNT];
        in.readStringArray(data);

        this.SSID = data[0];
        this.BSSID = data[1];
        this.Capabilities = data[2];
        this.Location = data[3];
        this.City = data[4];
        this.Country = data[5];
        this.CertificateLink = data[6];
        this.CertificateOwner = data[7];
        this.HasCertificate = data[8];
        this.Favorite = data[9];
        this.Rating = data[10];
        this.Ratings = data[11];
        this.Score = data[12];
        this.Date = data[13];
        this.Fingerprints = data[14];
        this.Total = data[15];
        this.Status = data[16];
    }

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
                this.Location,
                this.City,
                this.Country,
                this.CertificateLink,
                this.CertificateOwner,
                this.HasCertificate,
                this.Favorite,
                this.Rating,
                this.Ratings,
                this.Score,
                this.Date,
                this.Fingerprints,
                this.Total,
                this.Status
        });
    }

    public static final Creator<AccessPointDetails> CREATOR = new Creator<AccessPointDetails>() {
        @Override
        public AccessPointDetails createFromParcel(Parcel in) {
            return new AccessPointDetails(in);
        }

        @Override
        public AccessPointDetails[] newArray(int size) {
            return new AccessPointDetails[size];
        }
    };


    /**
     * @method getReputationScore
     * @return the reputation score based on a percentage of 'good' fingerprints
     */
    public int getReputationScore() {
        // When Status is "alert", the result is 1 whatever the counts. Otherwise Score "2" and
        // Total "3" give 66.67, which the int cast truncates to 66. A Total of "0" gives Infinity,
        // which casts to Integer.MAX_VALUE, or NaN, which casts to 0 when Score is also "0". A
        // null or non-numeric Score or Total makes parseDouble throw.
        double score = 0.0;
        if("alert".equals(this.Status)) {
            score = 1;
        } else {
            double up = Double.parseDouble(this.Score);
            double down = Double.parseDouble(this.Total);
            score = (up/down)*100;
        }
        return (int)score;
    }

    /**
     * @method isCertified
     * @return true if the access point has a certificate, false otherwise
     */
    public boolean isCertified() {
        // Only the exact string "1" counts as true; a null HasCertificate throws, because equals
        // is called on the field.
        return this.HasCertificate.equals("1");
    }

    /**
     * @method isFavourite
     * @return true if the access point is a favourite, false otherwise
     */
    public boolean isFavourite() {
        // Same rule as isCertified: only "1" is true, and a null Favorite throws.
        return this.Favorite.equals("1");
    }

    /**
     * @method getBlankDetails
     * @return an AccessPointDetails object set to blank
     */
    public static AccessPointDetails getBlankDetails() {
        // All other fields stay null, so isCertified, isFavourite and getReputationScore throw on
        // this object.
        AccessPointDetails blank = new AccessPointDetails();
        blank.SSID = "";
        blank.BSSID = "";
        return blank;
    }
}
