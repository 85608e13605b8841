/*
 * Hosts sign-in and sign-up pages in a ViewPager with a sliding tab bar, and switches to the
 * sign-in tab when a SignUpEvent reports success.
 */
package dalrebex.hotspotid.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import org.greenrobot.eventbus.Subscribe;

import dalrebex.hotspotid.R;
import dalrebex.hotspotid.domain.events.SignUpEvent;
import dalrebex.hotspotid.ui.adapters.ViewPagerAdapter;
import dalrebex.hotspotid.ui.views.SlidingTabLayout;

public class RegisterLoginActivity extends BaseActivity {

    private SlidingTabLayout mSlideTabsLayout;
    private ViewPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerlogin);
        // Tab titles are passed to the adapter in order, sign-in first and sign-up second.
        String[] titles = { getString(R.string.title_tabs_signin),
                            getString(R.string.title_tabs_signup)
                          };
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), titles);
        mViewPager = (ViewPager) findViewById(R.id.registerlogin_tabs_pager);
        mViewPager.setAdapter(mViewPagerAdapter);
        mSlideTabsLayout  = (SlidingTabLayout) findViewById(R.id.registerlogin_tabs_bar);
        mSlideTabsLayout.setViewPager(mViewPager);
    }

    /**
     * Only HTTP status 200 switches tabs; any other status leaves the sign-up page showing.
     */
    @Subscribe
    public void onEventMainThread (SignUpEvent event) {
        if (event.http_status == 200)
            mSlideTabsLayout.scrollToLoginTab();
    }

}
