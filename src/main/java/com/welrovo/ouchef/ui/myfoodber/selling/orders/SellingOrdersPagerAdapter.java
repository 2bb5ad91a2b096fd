/*
 * Supplies the three seller order tabs to a swipeable pager. Each position maps to a new
 * order-list fragment, and the title array sets both the tab count and the tab labels. The
 * state-saving pager base may destroy offscreen pages and build them again.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab1.PastOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab2.RecentOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3.ConfirmedSellOrderFragment;

public class SellingOrdersPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The index order must match the cases in getItem. getCount reads this length, so adding a
     * title without a matching case makes the new page fall back to the pending list.
     */
    private final String[] tabTitles = new String[]{"Pending Orders", "Confirmed Orders", "Past Orders"};

    public SellingOrdersPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return RecentOrderFragment.newInstance();
            case 1:
                return ConfirmedSellOrderFragment.newInstance();
            case 2:
                return PastOrderFragment.newInstance();
        }
        // Any position outside 0 to 2 gets the pending-orders list. getPageTitle has no such
        // fallback and throws for those positions.
        return RecentOrderFragment.newInstance();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
