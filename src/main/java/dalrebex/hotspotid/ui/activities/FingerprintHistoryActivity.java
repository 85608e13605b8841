/*
 * Loads every stored fingerprint once in onCreate and hands the list to a RecyclerView adapter,
 * and the list is not reloaded while the screen stays open.
 */
package dalrebex.hotspotid.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.Fingerprint;
import dalrebex.hotspotid.domain.data.dao.FingerprintDataSource;
import dalrebex.hotspotid.domain.data.db.HotspotDatabaseHelper;
import dalrebex.hotspotid.ui.adapters.FPHistoryAdapter;

/**
 * Lists the stored fingerprint results, newest first.
 */
public class FingerprintHistoryActivity extends BaseActivity {

    private RecyclerView mFingerprintList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_history);

        HotspotDatabaseHelper dbHelper = new HotspotDatabaseHelper(this);
        FingerprintDataSource dsFingerprint = new FingerprintDataSource(dbHelper.getReadableDatabase());
        ArrayList<Fingerprint> fingerprints = dsFingerprint.getAll();
        // Closing here works because getAll has already returned an ArrayList of objects rather
        // than a cursor, so the adapter needs no open database.
        dbHelper.close();

        mFingerprintList = (RecyclerView) findViewById(R.id.fph_list);
        mFingerprintList.setLayoutManager(new LinearLayoutManager(this));
        mFingerprintList.setAdapter(new FPHistoryAdapter(this, fingerprints));
    }
}
