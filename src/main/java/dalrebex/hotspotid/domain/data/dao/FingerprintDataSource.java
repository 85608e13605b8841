package dalrebex.hotspotid.domain.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.data.db.tables.FingerprintsTable;

/**
 * @class FingerprintDataSource
 */
public class FingerprintDataSource implements HotspotIDBaseDataSource<Fingerprint> {

    private SQLiteDatabase mDB;
    private String mRowSelector;

    /**
     * @param database the database to use
     */
    public FingerprintDataSource(SQLiteDatabase database) {
        mDB = database;
        // Shared WHERE clause keyed on the primary key; every ID-based query binds the ID as its
        // single argument.
        mRowSelector = FingerprintsTable.Columns.FINGERPRINT_ID+" = ?";
    }

    /**
     * @param fp the fingerprint to add
     * @return the ID of the newly added fingerprint
     */
    public long insert(Fingerprint fp) {
        // Returns the new row ID from SQLiteDatabase.insert, or -1 if the insert fails.
        return mDB.insert(FingerprintsTable.TABLE_NAME, null, fp.toContentValues());
    }

    /**
     * @param fp the fingerprint to save
     * Inserts or updates fingerprint depending on its existence
     */
    public void save(Fingerprint fp) {
        // Routes by the result of exists(): a positive ID means the row is already stored and is
        // updated in place, otherwise a new row is inserted.
        if( exists(fp) > 0 ) {
            update(fp);
        } else {
            insert(fp);
        }
    }

    /**
     * @param fp the fingerprint to update
     */
    public void update(Fingerprint fp) {
        mDB.update(FingerprintsTable.TABLE_NAME, fp.toContentValues(), mRowSelector, new String[] { String.valueOf(fp.ID) });
    }

    /**
     * @param fp the fingerprint to check
     * @return returns the ID of the fingerprint if it exists and zero otherwise
     */
    public long exists(Fingerprint fp) {
        String[] columns = new String[] { FingerprintsTable.Columns.FINGERPRINT_ID };
        String identifier = String.valueOf(fp.ID);
        String[] selection = new String[] { identifier };

        Cursor cursor = mDB.query(
                FingerprintsTable.TABLE_NAME,
                columns,
                mRowSelector,
                selection,
                null, null, null
        );
        // Returns the stored ID when a row matches and 0 otherwise, so callers must treat any
        // positive value as "exists". The cursor is read only at its first row, then closed.
        long id = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex(FingerprintsTable.Columns.FINGERPRINT_ID)) : 0;
        cursor.close();
        return id;
    }

    /**
     * purges all fingerprint records in the database
     */
    public void purge() {
        mDB.delete(FingerprintsTable.TABLE_NAME, null, null);
    }

    /**
     * @param fp the fingerprint to delete
     */
    public void delete(Fingerprint fp) {
        if( fp.ID > 0 ) {
            mDB.delete(FingerprintsTable.TABLE_NAME, mRowSelector, new String[]{String.valueOf(fp.ID)});
        }
    }

    /**
     * @param SSID the ssid to search for
     */
    public void deleteByName(String SSID) {
        // An empty SSID is skipped so that no rows are deleted by a blank name; a null SSID throws
        // here.
        if( !SSID.isEmpty() ) {
            mDB.delete(
                    FingerprintsTable.TABLE_NAME,
                    FingerprintsTable.Columns.SSID + " = ?",
                    new String[]{SSID}
            );
        }
    }

    /**
     * @param BSSID the bssid to search for
     */
    public void deleteByMAC(String BSSID) {
        // An empty BSSID is skipped in the same way; a null BSSID throws here.
        if( !BSSID.isEmpty() ) {
            mDB.delete(
                    FingerprintsTable.TABLE_NAME,
                    FingerprintsTable.Columns.BSSID + " = ?",
                    new String[]{BSSID}
            );
        }
    }

    /**
     * @param id the ID to search for
     * @return the fingerprint corresponding to the ID
     */
    public Fingerprint get(long id) {
        String[] columns = new String[] { FingerprintsTable.Columns.ALL };
        String identifier = String.valueOf(id);
        String[] selection = new String[] { identifier };

        Cursor cursor = mDB.query(
                FingerprintsTable.TABLE_NAME,
                columns,
                mRowSelector,
                selection,
                null, null, null
        );
        // The Fingerprint is built from the first row; null is returned when no row has this ID.
        try {
            return cursor.moveToFirst() ? new Fingerprint(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return all the fingerprint records in the db
     */
    public ArrayList<Fingerprint> getAll() {
        ArrayList<Fingerprint> fingerprints = new ArrayList<Fingerprint>();

        String[] columns = new String[] { FingerprintsTable.Columns.ALL };
        // Newest fingerprints come first, ordered by the Timestamp column.
        String order = FingerprintsTable.Columns.TIMESTAMP+" DESC";

        Cursor cursor = mDB.query(
                FingerprintsTable.TABLE_NAME,
                columns,
                null, null, null, null,
                order
        );
        // moveToFirst is false on an empty table, so the result is then an empty list rather than
        // null.
        if( cursor.moveToFirst() ) {
            do {
                fingerprints.add(new Fingerprint(cursor));
            } while( cursor.moveToNext() );
        }
        cursor.close();
        return fingerprints;
    }
}
