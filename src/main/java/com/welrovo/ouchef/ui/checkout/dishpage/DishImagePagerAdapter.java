/*
 * Feeds the dish photo pager one ImageFragment per attachment, with the URL built as image base
 * URL + attachment id + "." + file type. Replacing the list moves item ids past the old range and
 * marks every page as changed, so the pages are rebuilt rather than reused.
 */
package com.welrovo.ouchef.ui.checkout.dishpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.model.HomeDishResponse;

import java.util.List;

public class DishImagePagerAdapter extends FragmentPagerAdapter {

    private List<HomeDishResponse.HomeDishDetail.HomeDishAttach> images;

    private long baseId = 0;

    public DishImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Pager item for the given position
    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(AppConfig.getImageBaseUrl() +
                this.images.get(position).getId() +"." +
                this.images.get(position).getFileType());
    }

    public void setImages(List<HomeDishResponse.HomeDishDetail.HomeDishAttach> images) {
        // Offsets by the old count before swapping the list: with 3 old images at base 0, the new
        // ids start at 3, so no new page reuses an old fragment.
        baseId += getCount();
        this.images = images;
        this.notifyDataSetChanged();
    }

    // Number of pager items
    @Override
    public int getCount() {
        return images == null? 0 : images.size();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
