package com.welrovo.ouchef.ui.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welrovo.ouchef.R;

/**
 * Base of the adapters whose lists end in a loading row while the next page loads.
 */
public abstract class LoadingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_loading, parent, false));
    }
}
