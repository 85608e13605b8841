/*
 * Defines the SQLite schema for the fingerprint table: its name, the create and drop statements,
 * and two sets of column names. Columns holds bare names for queries that touch only this table,
 * while SQLColumns prefixes each name with the table name so it stays unambiguous when a statement
 * names more than one table. SQL_CREATE is assembled from the Columns constants, so renaming a
 * constant also changes the schema string.
 */
package dalrebex.hotspotid.domain.data.db.tables;

import android.provider.BaseColumns;

/**
 * @class FingerprintsTable
 */
public class FingerprintsTable {

    public static final String TABLE_NAME = "Fingerprints";

    /**
     * FingerprintID is an autoincrement integer primary key, so SQLite assigns it on insert.
     * Timestamp, SSID and BSSID are not null, so an insert lacking any of them fails. Every other
     * column is nullable text, including flag-like values such as HasCertificate and Favourite.
     */
    public static final String SQL_CREATE = "create table "
        +FingerprintsTable.TABLE_NAME
        +"("+Columns.FINGERPRINT_ID   +" integer primary key autoincrement , "
        +     Columns.TIMESTAMP       +" integer not null , "
        +     Columns.SSID            +" text not null, "
        +     Columns.BSSID           +" text not null, "
        +     Columns.STATUS          +" text , "
        +     Columns.HAS_CERTIFICATE +" text , "
        +     Columns.CERTIFICATE_OWNER+" text , "
        +     Columns.CERTIFICATE_LINK+" text , "
        +     Columns.FAVOURITE       +" text , "
        +     Columns.RATING          +" text , "
        +     Columns.STORED          +" text "
        +");";
    /**
     * "if exists" lets this run without error even when the table was never created.
     */
    public static final String SQL_DROP = "drop table if exists "+FingerprintsTable.TABLE_NAME+";";

    /**
     * Implementing BaseColumns adds the _ID and _COUNT constants, but this table's key column is
     * FingerprintID.
     */
    public static class Columns implements BaseColumns {
        /**
         * "*" selects every column; the data source's get and getAll query with it.
         */
        public static final String ALL              = "*";

        public static final String FINGERPRINT_ID   = "FingerprintID";
        public static final String TIMESTAMP        = "Timestamp";
        public static final String SSID             = "SSID";
        public static final String BSSID            = "BSSID";
        public static final String STATUS           = "Status";
        public static final String HAS_CERTIFICATE  = "HasCertificate";
        public static final String CERTIFICATE_OWNER= "CertificateOwner";
        public static final String CERTIFICATE_LINK = "CertificateLink";
        public static final String FAVOURITE        = "Favourite";
        public static final String RATING           = "Rating";

        /**
         * The constant named STORED holds the column text "ShowNotification", and SQL uses that
         * text.
         */
        public static final String STORED       = "ShowNotification";
    }

    public static class SQLColumns implements BaseColumns {
        public static final String ALL              = "Fingerprints.*";

        public static final String FINGERPRINT_ID   = "Fingerprints.FingerprintID";
        public static final String TIMESTAMP        = "Fingerprints.Timestamp";
        public static final String SSID             = "Fingerprints.SSID";
        public static final String BSSID            = "Fingerprints.BSSID";
        public static final String STATUS           = "Fingerprints.Status";
        public static final String HAS_CERTIFICATE  = "Fingerprints.HasCertificate";
        public static final String CERTIFICATE_OWNER= "Fingerprints.CertificateOwner";
        public static final String CERTIFICATE_LINK = "Fingerprints.CertificateLink";
        public static final String FAVOURITE        = "Fingerprints.Favourite";
        public static final String RATING           = "Fingerprints.Rating";
    }
}
