package com.welrovo.ouchef.ui.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * An endless list: when its last item comes into view while more items exist and no load is
 * running, it marks a load as running and asks the listener for more. The owner ends the load
 * with setLoading(false), or with setHasMore when the last page has arrived.
 */
public class MyRecyclerView extends RecyclerView {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasMore = true;
    private boolean loading;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (hasMore && !loading && onLoadMoreListener != null
                        && getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Also ends a running load.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.loading = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void resetPosition(int position) {
        scrollToPosition(position);
    }
}
