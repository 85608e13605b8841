/*
 * Creates the fingerprint table on the first open of the database file. On any version change it
 * drops and recreates the table, so raising DATABASE_VERSION empties the stored history.
 */
package dalrebex.hotspotid.domain.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dalrebex.hotspotid.domain.data.db.tables.FingerprintsTable;

/**
 * Opens the app's database, which holds the fingerprint history.
 */
public class HotspotDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "hotspotid.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * the file's version is lower.
     */
    private static final int DATABASE_VERSION = 1;

    public HotspotDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FingerprintsTable.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(FingerprintsTable.SQL_DROP);
        onCreate(db);
    }
}
