/*
 * Adds a fixed gap after each item and picks the side from the list's layout manager on every
 * call.
 */
package com.welrovo.ouchef.ui.views.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space (pixels) after every item: to its right in a horizontal list, below it otherwise.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A GridLayoutManager is also a LinearLayoutManager, so a horizontal grid gets spacing on
        // the right too. A vertical list, any other manager, or no manager at all gets spacing at
        // the bottom.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
