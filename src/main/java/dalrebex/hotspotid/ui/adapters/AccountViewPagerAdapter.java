package dalrebex.hotspotid.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dalrebex.hotspotid.ui.fragments.LoginFragment;
import dalrebex.hotspotid.ui.fragments.RegisterFragment;

/**
 * The account pages: page 0 signs in, page 1 signs up.
 */
public class AccountViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * @param fragmentManager the manager that holds the page fragments
     */
    public AccountViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * @param position the page index
     * @return a LoginFragment for page 0, a RegisterFragment otherwise
     */
    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gives the sign-up page. FragmentPagerAdapter calls this only
        // when a page has no fragment yet, and reuses it afterwards.
        return position == 0 ? new LoginFragment() : new RegisterFragment();
    }

    /**
     * @return the number of pages, two
     */
    @Override
    public int getCount() {
        // Must agree with getItem and with the length of the titles given to ViewPagerAdapter.
        return 2;
    }
}
