/*
 * Shows the selectable types as checkboxes in a RecyclerView and saves the checked ones into
 * SearchFilters when the toolbar's Done view is tapped. The presenter arrives through
 * setPresenter, is subscribed in onResume and unsubscribed in onDestroyView, and pushes its models
 * into the adapter through showTypes. Each checkbox change is written directly into the
 * SelectTypeModel held by the adapter. The Done handler then reads the selection from those same
 * objects.
 */
package com.welrovo.ouchef.ui.search.selecttype;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeContract.SelectTypePresenter;
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeContract.SelectTypeView;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SearchFilters;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeFragment extends BaseFragment
        implements SelectTypeView {

    private static final String TAG = SelectTypeFragment.class.getSimpleName();

    public static SelectTypeFragment newInstance() {
        return new SelectTypeFragment();
    }
    /**
     * Filled by ButterKnife.bind in onViewCreated and set to null again by unbinder.unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView             recyclerView;
    private SelectTypePresenter presenter;
    private Unbinder            unbinder;
    private Adapter             adapter;

    private List<SelectTypeResult.SelectTypeItem> typeItems = new ArrayList<>();

    @Override
    public void setPresenter(SelectTypePresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int code) {
        // The code argument is not used; handling is delegated with the fragment's context.
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public void showTypes(List<SelectTypeModel> types) {
        // Needs the adapter created in onViewCreated; the list reference is stored as given.
        adapter.setTypes(types);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_type_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before recyclerView is used below.
        unbinder = ButterKnife.bind(this, view);

        // The listener field is initialised during construction, so it is already set here.
        adapter = new Adapter(listener);
        recyclerView.addItemDecoration(
                new DividerBuilder().setHeight(1).setColor(0xFFdddddd));
        recyclerView.setAdapter(adapter);

        // The Done view belongs to the activity's toolbar layout, not this fragment's view, so the
        // activity's content view must already be set.
        TextView tbDone = getActivity().findViewById(R.id.toolbarDone);
        tbDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store the checked types as search filters and close the screen
                List<SelectTypeModel> selected = new ArrayList<>();
                // getTypes never returns null, so this loop is safe to run before any types have
                // arrived.
                for (SelectTypeModel type : adapter.getTypes()) {
                    if (type.isSelected()) {
                        selected.add(type);
                        Logger.t(TAG).d((Object) type.toString());
                    }
                }
                // Only checked types are stored. When the presenter rebuilds the list, any type
                // missing from this list comes back unchecked.
                SearchFilters.getInstance().setSelectTypeOverrides(selected);
                getActivity().finish();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before the views are unbound, so late results do not reach the
        // released views.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    /**
     * Only logs the change; the selection itself is already stored in the model by the holder.
     */
    private OnTypeCheckedListener listener = new OnTypeCheckedListener() {
        @Override
        public void onTypeChecked(SelectTypeModel selectType) {
            Logger.t(TAG).d((Object) selectType.toString());
        }
    };

    interface OnTypeCheckedListener {
        void onTypeChecked(SelectTypeModel selectType);
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        /**
         * Holds the same model objects that the presenter delivered, so checkbox edits change them
         * in place.
         */
        private List<SelectTypeModel> types = new ArrayList<>();

        private OnTypeCheckedListener listener;

        public Adapter(OnTypeCheckedListener listener) {
            this.listener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_checkbox, parent, false)
            );
        }

        public List<SelectTypeModel> getTypes() {
            // Returns the live list, or a new empty list when setTypes was given null.
            return types == null ? new ArrayList<SelectTypeModel>() : types;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SelectTypeModel selectType = types.get(position);

            holder.contentTextView.setText(selectType.getTypeItem().getTypeName());
            holder.contentTextView.setChecked(selectType.isSelected());
        }

        public void setTypes(List<SelectTypeModel> types) {
            // Keeps the reference without copying it, then rebinds every row.
            this.types = types;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return types == null ? 0 : types.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.checkbox)
            AppCompatCheckBox contentTextView;

            public Holder(View itemView) {
                super(itemView);
                // Binds the checkbox before the listener is attached to it.
                ButterKnife.bind(this, itemView);
                contentTextView.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                // NO_POSITION means the holder is no longer mapped to an item, so
                                // there is no model to update.
                                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                SelectTypeModel selectType = types.get(getAdapterPosition());
                                // setSelected returns the same model, so the listener receives the
                                // updated object.
                                listener.onTypeChecked(
                                        selectType.setSelected(isChecked)
                                );
                            }
                        });
            }
        }
    }
}
