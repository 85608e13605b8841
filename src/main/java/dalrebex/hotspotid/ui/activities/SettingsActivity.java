package dalrebex.hotspotid.ui.activities;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import dalrebex.hotspotid.R;

/**
 * The settings: switches stored in the default shared preferences under the HIDPrefs keys.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Shows the switches of the preferences XML.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The switches write to the default shared preferences, which HIDPrefs reads.
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
