package dalrebex.hotspotid.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalrebex.hotspotid.R;

/**
 * A row of tabs, one per page title of a ViewPager. A tap on a tab shows its page, and the tab of
 * the shown page is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private LinearLayout mTabStrip;
    private ViewPager mViewPager;

    /**
     * Inflated from a layout; starts with no tabs.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the view's full width, so the weighted tabs share it when they
        // fit.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a tab for each page of the pager's adapter and keeps the tabs in step with the pager.
     * @param viewPager the pager, with its adapter already set
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Clears tabs left from an earlier call before adding new ones.
        mTabStrip.removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp in pixels. For example, density 2.0 gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The listener needs a final copy, because i keeps changing.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(Color.WHITE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the strip.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        // Keeps the highlight in step whether the page changes by a swipe, a tab tap or
        // setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the starting page, for which no page-change event fires.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * Shows the first page, the sign-in one.
     */
    public void scrollToLoginTab() {
        // Requires setViewPager to have been called first.
        mViewPager.setCurrentItem(0, true);
    }

    private void selectTab(int position) {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? selectedColor : Color.TRANSPARENT);
        }
        // position must index an existing tab, or getChildAt returns null.
        smoothScrollTo(mTabStrip.getChildAt(position).getLeft(), 0);
    }
}
