/*
 * Shows a list of user profiles with swipe-to-refresh and a search box, acting as the view for the
 * connections presenter. Every change to the search text calls searchConnections, and refresh,
 * accept success and break-off success all reload by clearing that text. Results arrive through
 * showConnections or showEmpty, which also stop the refresh spinner. Tapping a row opens a
 * profile, and tapping its action icon asks the presenter to toggle that connection. The adapter
 * holds the current list, and its Holder reads it at click time.
 */
package com.welrovo.ouchef.ui.accounts.connections;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.RequestState;
import com.welrovo.ouchef.model.UserProfileModel;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class WelrovoConnectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WelrovoConnectionContract.WelrovoConnectionView {
    private WelrovoConnectionAdapter adapter;
    private WelrovoConnectionContract.WelrovoConnectionPresenter presenter;

    public static WelrovoConnectionFragment newInstance() {
        return new WelrovoConnectionFragment();
    }


    private Unbinder unbinder;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.connectionListView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public void onRefresh() {
        // Clearing the search box fires the TextWatcher, so the presenter searches with an empty
        // string. The spinner stays on until a result or error callback turns it off.
        swipeRefreshLayout.setRefreshing(true);
        searchEditText.setText("");
    }

    @Override
    public void setPresenter(WelrovoConnectionContract.WelrovoConnectionPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable e, int code) {
        // The whole body is guarded. If it runs after onDestroyView, the unbound fields are null
        // and the exception is logged instead of thrown. On error the list is replaced with an
        // empty one rather than the empty-state text.
        try {
            ApiErrorHandler.handleError(e, getContext());
            WaitingDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            showConnections(new ArrayList<>());
        } catch (Exception ex) {
            ApiErrorHandler.logException(ex);
        }
    }

    @Override
    public void showConnections(List<UserProfileModel> connections) {
        // The adapter keeps this list object itself, not a copy.
        adapter.setConnections(connections);
        content.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        content.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAcceptLoading() {
        WaitingDialog.show(getContext(), "Accepted...");
    }

    @Override
    public void onAcceptSuccess() {
        WaitingDialog.dismiss();
        // Clearing the text runs searchConnections again with an empty string through the watcher,
        // so the list is rebuilt after the change.
        searchEditText.setText("");
    }

    @Override
    public void showBreakOffLoading() {
        WaitingDialog.show(getContext(), "Break Off...");
    }

    @Override
    public void onBreakOffSuccess() {
        WaitingDialog.dismiss();
        searchEditText.setText("");
    }

    /**
     * Routes row events from the adapter. Opening a row starts ProfileActivity with the fixed
     * argument 3 and the row's user id; the action icon goes to the presenter.
     */
    private WelrovoConnectionFragment.WelrovoConnectionItemListener itemListener = new WelrovoConnectionFragment.WelrovoConnectionItemListener() {
        @Override
        public void onItemOpen(UserProfileModel item) {
            ProfileActivity.start(getActivity(), 3, item.getUserId());
        }

        @Override
        public void onItemAction(UserProfileModel item) {
            presenter.toggleConnection(item);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welrovo_connections_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter stops before the views are unbound and set to null.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first; onDestroyView undoes it.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes first, because the adapter setup and listeners below use the bound views.
        unbinder = ButterKnife.bind(this, view);

        adapter = new WelrovoConnectionAdapter(itemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Draws a divider of height 1 in a fully opaque ARGB color between rows.
        recyclerView.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xFFDDDDDD));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        // There is no debounce: each keystroke, and each programmatic setText, triggers a search.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.searchConnections(editable.toString());
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives row clicks from the Holder: onItemOpen for the row itself and onItemAction for its
     * action icon.
     */
    public interface WelrovoConnectionItemListener {
        void onItemOpen(UserProfileModel item);

        void onItemAction(UserProfileModel item);
    }

    /**
     * Starts with an empty list and then holds whatever list setConnections gives it. As an inner
     * class it can call the fragment's getResources().
     */
    public class WelrovoConnectionAdapter extends RecyclerView.Adapter<WelrovoConnectionAdapter.Holder> {
        private List<UserProfileModel> connections;
        private WelrovoConnectionItemListener listener;


        public WelrovoConnectionAdapter(WelrovoConnectionFragment.WelrovoConnectionItemListener listener) {
            this.connections = new ArrayList<>();
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return connections == null ? 0 : connections.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final UserProfileModel item = connections.get(position);
            // Example: first name Ana and last name Lee give "Ana Lee"; a null part prints as the
            // word null.
            holder.nameTxv.setText(String.format("%s %s", item.getFirstName(), item.getLastName()));
            holder.addressTxv.setText(item.getAddress());

            // The URL is the configured image base plus the picture path. The current time is
            // passed as the signature, so each bind supplies a different value.
            loadImageWithSignature(holder.userImgView, AppConfig.getImageBaseUrl() + item.getPicture(),
                    R.drawable.navigation_account, System.currentTimeMillis());

            // Every branch sets the visibility, so a recycled holder does not keep the icon of a
            // row it showed before. Accepted rows get the unfriend icon, break-off and requested
            // rows get the add-friend icon, and any other status hides the icon but keeps its
            // space.
            if (item.getStatus() == RequestState.Accepted.getValue()) {
                holder.actionImgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_unfriend));
                holder.actionImgView.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == RequestState.BreakOff.getValue() || item.getStatus() == RequestState.Requested.getValue()) {
                holder.actionImgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_friend));
                holder.actionImgView.setVisibility(View.VISIBLE);
            } else {
                holder.actionImgView.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welrovo_connection, parent, false));
        }

        public void setConnections(List<UserProfileModel> connections) {
            // notifyDataSetChanged rebinds every row, because no finer change information is
            // computed.
            this.connections = connections;
            notifyDataSetChanged();
        }

        /**
         * As an inner class of the adapter, the holder reads the adapter's current list and
         * listener when a click happens, not the item it was bound with.
         */
        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.userImgView)
            ImageView userImgView;
            @BindView(R.id.nameTxv)
            TextView nameTxv;
            @BindView(R.id.addressTxv)
            TextView addressTxv;
            @BindView(R.id.actionImgView)
            ImageView actionImgView;

            public Holder(View itemView) {
                super(itemView);
                // Fills the four fields through the matching binding class before the listeners
                // below use actionImgView.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        // NO_POSITION means the row has no place in the adapter, for example while
                        // it is being removed, so the click is dropped instead of indexing the
                        // list.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onItemOpen(connections.get(position));
                    }
                });
                actionImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onItemAction(connections.get(position));
                    }
                });
            }
        }
    }
}
