/*
 * Fills the about screen: the version line is formatted with HotspotIDApp.getAppVersion(), two
 * string resources are rendered as HTML, and the action-bar up arrow acts as back.
 */
package dalrebex.hotspotid.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import dalrebex.hotspotid.HotspotIDApp;
import dalrebex.hotspotid.R;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // getSupportActionBar() can return null, for example with a theme that has no action bar.
        // The title and up arrow are set only when one exists.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.static_about_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView txtVersion = (TextView) findViewById(R.id.about_version);
        TextView txtDescription = (TextView) findViewById(R.id.about_description);
        TextView txtMore = (TextView) findViewById(R.id.about_more);

        txtVersion.setText(getString(R.string.static_about_version, HotspotIDApp.getAppVersion()));
        // Html.fromHtml turns the markup held in these string resources into styled text for the
        // TextView.
        txtDescription.setText(Html.fromHtml(getString(R.string.static_about_description)));
        txtMore.setText(Html.fromHtml(getString(R.string.static_about_more)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isOptionSelected;
        switch (item.getItemId()) {
            // The up arrow goes back through onBackPressed rather than starting a parent activity.
            // Every other item is passed to the base class.
            case android.R.id.home:
                onBackPressed();
                isOptionSelected = true;
                break;
            default:
                isOptionSelected = super.onOptionsItemSelected(item);
        }
        return isOptionSelected;
    }

}
