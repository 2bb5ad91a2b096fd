package com.welrovo.ouchef.ui.views.recyclerview;

/**
 * Told when a MyRecyclerView is scrolled to its last item and more items can be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
