/*
 * Supplies the walkthrough pages. The page count comes from the title array, and each page is a
 * SlideFragment built from the icon and string at the same index. As a FragmentPagerAdapter, it
 * has getItem called only for pages its fragment manager does not already hold.
 */
package com.welrovo.ouchef.ui.welcome.getstarted;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrovo.ouchef.R;

public class SlidePagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles and icons are paired by index and both hold four entries. GetStartedFragment's
     * last-page check uses the icon array's length.
     */
    protected static final int[] titleResIds = new int[]
            {
                    R.string.lb_get_started_1,
                    R.string.lb_get_started_2,
                    R.string.lb_get_started_3,
                    R.string.lb_get_started_4
            };
    protected static final int iconResIds[] =
            {
                    R.drawable._step1,
                    R.drawable._step2,
                    R.drawable._step3,
                    R.drawable._step4,
            };
    private Context context;
    /**
     * Fixed at the title count of four when the adapter is built.
     */
    private int count = titleResIds.length;

    /**
     * Instantiates new SlidePagerAdapter
     *
     * @param context - the context
     * @param fm      - FragmentManager
     */
    public SlidePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps each index in range. For positions 0 to 3 it changes nothing, while
        // position 5 would map to index 1 in both arrays.
        return SlideFragment.newInstance(iconResIds[position % iconResIds.length], context.getString(titleResIds[position % titleResIds.length]));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same modulo mapping as getItem, so a page's title matches its slide text.
        return context.getString(titleResIds[position % titleResIds.length]);
    }
}
