/*
 * Parcelable holder of six string attributes of an access point: status, certificate data,
 * favourite and rating. It has no behavior beyond parceling, which flattens the fields into a
 * single string array and rebuilds them by position.
 */
package dalrebex.hotspotid.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @class AccessPointFingerprint
 */
public class AccessPointFingerprint implements Parcelable {

    /**
     * Must match the six strings written by writeToParcel, or readStringArray throws on the length
     * mismatch.
     */
    private static final int COUNT = 6;

    public String Status;
    public String HasCertificate;
    public String CertificateOwner;
    public String CertificateLink;
    public String Favorite;
    public String Rating;

    public AccessPointFingerprint() {
    }

    public AccessPointFingerprint(Parcel in) {

        String[] data = new String[AccessPointFingerprint.COUNT];
        in.readStringArray(data);

        // This index order differs from the field declaration order, but it matches writeToParcel,
        // which is what keeps each value in its own field.
        this.Status = data[0];
        this.CertificateLink = data[1];
        this.CertificateOwner = data[2];
        this.HasCertificate = data[3];
        this.Favorite = data[4];
        this.Rating = data[5];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must stay aligned with the indices read in the Parcel constructor.
        out.writeStringArray(new String[]{
                this.Status,
                this.CertificateLink,
                this.CertificateOwner,
                this.HasCertificate,
                this.Favorite,
                this.Rating
        });
    }

    public static final Creator<AccessPointFingerprint> CREATOR = new Creator<AccessPointFingerprint>() {
        @Override
        public AccessPointFingerprint createFromParcel(Parcel in) {
            return new AccessPointFingerprint(in);
        }

        @Override
        public AccessPointFingerprint[] newArray(int size) {
            return new AccessPointFingerprint[size];
        }
    };
}
