/*
 * Shows the user's contacts as a checkable list with a search box and sends the checked ones as a
 * recommendation. The presenter arrives through onResult and items through showItems; checkbox
 * changes flow from each row holder through itemListener into selectedItems, keyed by user id.
 * Typing in the search box asks the presenter for a new list, and the toolbar confirm button turns
 * the selected ids into a request. The presenter must be set before onResume and onDestroyView,
 * since both call it directly.
 */
package com.welrovo.ouchef.ui.checkout.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishUsersRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseFragment
        implements RecommendContract.RecommendContractView {
    private static final String TAG = "RecommendFragment";

    @BindView(R.id.contactList)
    RecyclerView recyclerView;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    private Unbinder unbinder;
    private ContactAdapter adapter;
    private RecommendContract.RecommendContractPresenter presenter;
    /**
     * Checked contacts keyed by user id; the LinkedHashMap keeps the order in which they were
     * checked, which becomes the order of the submitted ids, and checking the same id again
     * replaces its entry.
     */
    private Map<Integer, RecommendItem> selectedItems;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onRecommendSent() {
        // A successful send closes the host activity.
        getActivity().finish();
    }

    @Override
    public void onResult(RecommendContract.RecommendContractPresenter presenter) {
        // A null presenter throws NullPointerException here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable error, int errorType) {
        ApiErrorHandler.handleError(error, getContext());
    }

    @Override
    public void showItems(List<RecommendItem> items) {
        adapter.setItems(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's work before the views go away; unbind then nulls recyclerView and
        // searchEditText.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; the presenter registers its first contact load only once.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first: recyclerView and searchEditText are null until it runs.
        unbinder = ButterKnife.bind(this, view);

        adapter = new ContactAdapter(itemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerBuilder()
                .setHeight(1)
                .setColor(0xFFDDDDDD));
        recyclerView.setAdapter(adapter);

        // Created anew with each view, so a recreated view starts with nothing selected.
        selectedItems = new LinkedHashMap<>();

        // The confirm button belongs to the activity's toolbar, not to this fragment's layout, so
        // it is looked up on the activity.
        ImageView confirmBtn = getActivity().findViewById(R.id.toolbarConfirm);
        confirmBtn.setOnClickListener(v -> confirmSelection(v));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the field, starts a new search with the full
                // current text.
                presenter.search(editable.toString());
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    // Sends the checked contacts; does nothing when none is selected
    private void confirmSelection(View view) {
        // An empty selection sends nothing. The request carries the login token and the selected
        // user ids; the presenter adds the dish id.
        if (selectedItems != null && selectedItems.size() != 0) {
            DishUsersRequest request = new DishUsersRequest();
            request.setAuthToken(Preferences.getInstance().getLoginResult());

            List<Integer> userIds = new ArrayList<>();
            userIds.addAll(selectedItems.keySet());
            request.setUserIds(userIds);

            presenter.submitRecommend(request);
        }
    }

    private OnItemCheckListener itemListener = new OnItemCheckListener() {
        @Override
        public void onItemChecked(RecommendItem item, boolean isChecked) {
            if (isChecked) {
                selectedItems.put(item.getContact().getUserId(), item);
            } else {
                selectedItems.remove(item.getContact().getUserId());
            }

            Logger.t(TAG).d("3=" + selectedItems.size() + ", " + item.getContact().getUserId());
        }
    };

    public interface OnItemCheckListener {
        void onItemChecked(RecommendItem item, boolean isChecked);
    }

    public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {
        private List<RecommendItem> items = new ArrayList<>();
        private OnItemCheckListener listener;

        public ContactAdapter(OnItemCheckListener listener) {
            this.listener = listener;
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.userImgView)
            ImageView userImgView;

            @BindView(R.id.nameTextView)
            TextView nameTextView;

            @BindView(R.id.phoneTextView)
            TextView phoneTextView;

            @BindView(R.id.contactCheckBox)
            CheckBox checkBox;

            /**
             * True while onBindViewHolder pushes the model state into the checkbox, so the change
             * listener ignores that change and recycled rows do not report checks the user never
             * made.
             */
            private boolean binding;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(v -> toggleCheck(v));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        Logger.t(TAG).d("2");
                        if (binding) {
                            return;
                        }
                        // Skips events for a row that is no longer tied to an adapter position,
                        // for example during removal or a data reset.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        RecommendItem item = items.get(getAdapterPosition());
                        item.setSelected(isChecked);
                        listener.onItemChecked(item, isChecked);
                    }
                });
            }

            private void toggleCheck(View view) {
                Logger.t(TAG).d("1");
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                RecommendItem item = items.get(getAdapterPosition());
                // Sets the checkbox to the opposite of the model flag; the checkbox listener then
                // updates the model and selectedItems. If the box already shows that state, no
                // change event fires.
                checkBox.setChecked(item.selected ? false : true);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_invite_contact, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            RecommendItem item = items.get(position);

            // A contact named Ana Lee shows as "Ana Lee"; a null name part prints as "null".
            holder.nameTextView.setText(String.format("%s %s",item.getContact().getFirstName(), item.getContact().getLastName()));
            holder.phoneTextView.setText(item.getContact().getMobilePhone());
            // The image URL is the configured base URL followed by the contact's picture path.
            RecommendFragment.this.loadImageWithTransform(holder.userImgView,
                    AppConfig.getImageBaseUrl() + item.getContact().getPicture(),
                    R.drawable.icon_loading);

            holder.binding = true;
            holder.checkBox.setChecked(item.isSelected());
            holder.binding = false;
        }

        public void setItems(List<RecommendItem> items) {
            // Replaces the list and redraws every row. Items from a new search start unselected,
            // while selectedItems keeps ids checked in earlier lists.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }
    }
}
