/*
 * Hosts the sign-in and sign-up pages in a ViewPager and keeps the action bar title matched to the
 * page shown. Page 0 is sign in and page 1 is sign up. switchToSignIn and switchToSignUp scroll
 * the pager with animation and retitle the bar. A successful sign-up arriving on the event bus
 * returns the user to sign in.
 */
package dalrebex.hotspotid.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import org.greenrobot.eventbus.Subscribe;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.events.SignUpEvent;
import dalrebex.hotspotid.ui.adapters.AccountViewPagerAdapter;

public class AccountActivity extends BaseActivity {

    private AccountViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the main content layout
        setContentView(R.layout.activity_account);

        mViewPagerAdapter = new AccountViewPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.account_viewpager);
        mViewPager.setAdapter(mViewPagerAdapter);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle( "Sign In" );
    }

    public void switchToSignUp(){
        mViewPager.setCurrentItem(1, true);
        getSupportActionBar().setTitle( "Sign Up" );
    }

    public void switchToSignIn(){
        mViewPager.setCurrentItem(0, true);
        getSupportActionBar().setTitle( "Sign In" );
    }

    @Subscribe
    public void onEventMainThread(SignUpEvent event){
        // Only an HTTP 200 status counts as success; any other status leaves the sign-up page in
        // place.
        if( event.http_status == 200 )
            switchToSignIn();
    }

}
