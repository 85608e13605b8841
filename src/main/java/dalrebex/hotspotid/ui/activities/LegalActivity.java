/*
 * Shows the terms and conditions page by parsing a string resource as HTML into a TextView. If an
 * action bar is present, it gets the terms title and an up arrow. Pressing the up arrow is handled
 * like the back button, and other menu items go to the superclass.
 */
package dalrebex.hotspotid.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import dalrebex.hotspotid.R;

public class LegalActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the main content layout
        setContentView(R.layout.activity_legal);

        // Whether an action bar exists depends on the theme, so it is checked before use.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.static_tc_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView legalContentText = (TextView) findViewById(R.id.legal_content_text);
        legalContentText.setText(Html.fromHtml(getString(R.string.static_tc_content)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isOptionSelected = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Reports whatever the superclass decides for items this activity does not handle.
                isOptionSelected = super.onOptionsItemSelected(item);
                break;
        }

        return isOptionSelected;
    }
}
