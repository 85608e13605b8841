package dalrebex.hotspotid.ui.adapters;

import android.support.v4.app.FragmentManager;

/**
 * The account pages with a title each, for a tab bar.
 */
public class ViewPagerAdapter extends AccountViewPagerAdapter {

    private String[] mTitles;

    /**
     * @param fragmentManager the manager that holds the page fragments
     * @param titles the page titles, sign-in first
     */
    public ViewPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        mTitles = titles;
    }

    /**
     * @param position the page index
     * @return the title of that page
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount entries, two, or this throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
