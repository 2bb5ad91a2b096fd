/*
 * Supplies a three-tab pager of buyer order lists. Each position maps to a new fragment instance
 * and to a title from one shared array, and the length of that array also sets the tab count.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab1.BuyingPastOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab2.ToBeOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab3.ConfirmedBuyOrderFragment;

public class MyOrdersPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"Pending Orders", "Confirmed Orders", "Past Orders"};
    public MyOrdersPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 and any out-of-range position both fall through to ToBeOrderFragment, so
        // getItem never returns null.
        switch (position) {
            case 0:
            default: return ToBeOrderFragment.newInstance();
            case 1: return ConfirmedBuyOrderFragment.newInstance();
            case 2: return BuyingPastOrderFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
