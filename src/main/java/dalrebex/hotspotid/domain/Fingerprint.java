package dalrebex.hotspotid.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * POJO to wrap JSON response from API when posting an AP fingerprint.
 */
public class Fingerprint implements Parcelable{

	/**
	 * Number of strings written to and read from a parcel; must match the array built in
	 * writeToParcel.
	 */
	private static final int COUNT = 7;

	public long ID;
	public long Timestamp;
	public String SSID;
	public String BSSID;
	@SerializedName("status") public String Status;
	@SerializedName("has_certificate") public String HasCertificate;
	@SerializedName("cert_owner") public String CertificateOwner;
	@SerializedName("cert_link") public String CertificateLink;
	@SerializedName("favourite") public String Favorite;
	@SerializedName("rating") public String Rating;
	@SerializedName("show_notification") public String ShowNotification;

	public Fingerprint() {}

	/**
	 * Only the server response fields survive parcelling; ID, Timestamp, SSID and BSSID are left
	 * at their defaults.
	 */
	public Fingerprint(Parcel in){

		String[] data = new String[COUNT];

		in.readStringArray(data);

		// Read order must match the write order in writeToParcel exactly, or values land in the
		// wrong fields.
		this.Status = data[0];
		this.CertificateLink = data[1];
		this.CertificateOwner = data[2];
		this.HasCertificate = data[3];
		this.Favorite = data[4];
		this.Rating = data[5];
		this.ShowNotification = data[6];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {

		out.writeStringArray(new String[]{this.Status, this.CertificateLink, this.CertificateOwner,
				this.HasCertificate, this.Favorite, this.Rating, this.ShowNotification});
	}

	public static final Creator<Fingerprint> CREATOR = new Creator<Fingerprint>(){

		@Override
		public Fingerprint createFromParcel(Parcel source) {
			return new Fingerprint(source);
		}

		@Override
		public Fingerprint[] newArray(int size) {
			return new Fingerprint[size];
		}
	};

	/**
	 * Construct a fingerprint from a cursor.
	 *
	 * @param cursor the cursor to get the values for the fingerprint from.
	 */
	public Fingerprint(Cursor cursor) {
		// Throws IllegalArgumentException if any of these columns is missing from the cursor; only
		// the five shown are loaded.
		this.ID = cursor.getLong(cursor.getColumnIndexOrThrow("FingerprintID"));
		this.Timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("Timestamp"));
		this.SSID = cursor.getString(cursor.getColumnIndexOrThrow("SSID"));
		this.BSSID = cursor.getString(cursor.getColumnIndexOrThrow("BSSID"));
		this.Status = cursor.getString(cursor.getColumnIndexOrThrow("Status"));
	}

	/**
	 * Returns an object containing this fingerprint's database column names as keys and the
	 * fingerprint's values as values.
	 *
	 * @return a new object with column keys and values.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		// ID is not put, so the database can assign it on insert. The Favorite field is stored
		// under the column "Favourite".
		values.put("Timestamp", this.Timestamp);
		values.put("SSID", this.SSID);
		values.put("BSSID", this.BSSID);
		values.put("Status", this.Status);
		values.put("HasCertificate", this.HasCertificate);
		values.put("CertificateOwner", this.CertificateOwner);
		values.put("CertificateLink", this.CertificateLink);
		values.put("Favourite", this.Favorite);
		values.put("Rating", this.Rating);
		values.put("ShowNotification", this.ShowNotification);

		return values;
	}

	/**
	 * Returns true if the fingerprint is an alert.
	 *
	 * @return true if the fingerprint is an alert, otherwise false.
	 */
	public boolean isAlert() {
		// Goes through the status string, so an unrecognised status counts as not an alert.
		return APScore.getLevel(this.Status).equals(APScore.Level.ALERT);
	}

	/**
	 * Returns whether or not the fingerprint should show a notification.
	 *
	 * @return true if the show notification flag is "1", otherwise false.
	 */
	public boolean getShowNotification() {
		// Let's just be safe...
		return "1".equals(ShowNotification);
	}
}
