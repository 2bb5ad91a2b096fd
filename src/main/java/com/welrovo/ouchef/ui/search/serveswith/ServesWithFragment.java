/*
 * Shows the serves-with options as a checkbox list and saves the ticked ones as search filter
 * overrides. The presenter sets itself through setPresenter, gets subscribe in onResume and
 * answers through showItems or onError2. Ticking a box writes the state straight into the
 * ServesWithItem held by the adapter. The toolbar's done button then copies the selected entries
 * into SearchFilters and closes the activity.
 */
package com.welrovo.ouchef.ui.search.serveswith;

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
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeFragment;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SearchFilters;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ServesWithFragment extends BaseFragment
  implements ServesWithContract.ServesWithView {

  private static final String TAG = SelectTypeFragment.class.getSimpleName();
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  private Unbinder unbinder;
  private ServesWithContract.ServesWithPresenter presenter;
  private List<SelectTypeResult.SelectTypeItem> options = new ArrayList<>();
  private Adapter adapter;
  /**
   * Receives each item right after its checkbox changes and only logs it.
   */
  private ItemCheckListener listener = new ItemCheckListener() {
    @Override public void onItemChecked(ServesWithItem item) {
      Logger.t(getLogTag()).d(item.toString());
    }
  };

  public static ServesWithFragment newInstance() {
    return new ServesWithFragment();
  }

  static String getLogTag() {
    return TAG;
  }

  /**
   * Called from the presenter's constructor; a null presenter fails at once.
   */
  @Override public void setPresenter(ServesWithContract.ServesWithPresenter presenter) {
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  /**
   * Any error from the presenter goes to the shared error handler; the response code is not used.
   */
  @Override public void onError2(Throwable error, int responseCode) {
    ApiErrorHandler.handleError(error, getContext());
  }

  /**
   * Relies on the adapter built in onViewCreated, so it must not run before the view exists.
   */
  @Override public void showItems(List<ServesWithItem> items) {
    adapter.setItems(items);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    return inflater.inflate(R.layout.serves_with_frag, container, false);
  }

  /**
   * Unsubscribes the presenter first, then releases the bindings, which sets recyclerView to null.
   */
  @Override public void onDestroyView() {
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Subscribes on every resume; the presenter itself limits loading to the first call.
   */
  @Override public void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  /**
   * Binds the views and creates the adapter before showItems can be called; the done button lives
   * in the activity's toolbar, so it is found through the activity.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);

    adapter = new Adapter(listener);
    recyclerView.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xFFDDDDDD));
    recyclerView.setAdapter(adapter);
    ((TextView) getActivity().findViewById(R.id.toolbarDone)).setOnClickListener(new View.OnClickListener() {
      // Collects the items whose flag is set, replaces the serve-with overrides in SearchFilters
      // with them and finishes the activity; with nothing ticked an empty list is stored.
      @Override public void onClick(View v) {
        List<ServesWithItem> selected = new ArrayList<>();
        for (ServesWithItem item : adapter.getItems()) {
          if (item.isSelected()) {
            selected.add(item);
            Logger.t(getLogTag()).d(item.toString());
          }
        }
        // Set selected items
        SearchFilters.getInstance().setServeWithOverrides(selected);
        getActivity().finish();
      }
    });
    super.onViewCreated(view, savedInstanceState);
  }

  interface ItemCheckListener {

    void onItemChecked(ServesWithItem item);
  }

  /**
   * Renders the ServesWithItem list given by showItems as checkbox rows; the same objects are
   * changed when boxes change.
   */
  public class Adapter extends RecyclerView.Adapter {

    private List<ServesWithItem> items = new ArrayList<>();
    private ItemCheckListener listener;

    public Adapter(ItemCheckListener listener) {
      this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
      return new Holder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_checkbox, parent, false));
    }

    /**
     * Returns an empty list instead of null, so the done handler can still iterate.
     */
    public List<ServesWithItem> getItems() {
      return items == null ? new ArrayList<ServesWithItem>() : items;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((Holder) holder, position);
    }

    public void bindHolder(Holder holder, int position) {
      ServesWithItem item = items.get(position);

      holder.contentTextView.setText(item.getItem().getItemName());
      // setChecked fires the holder's change listener when the state differs, which writes into
      // the item at the holder's current adapter position unless that is NO_POSITION.
      holder.contentTextView.setChecked(item.isSelected());
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row.
     */
    public void setItems(List<ServesWithItem> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    @Override public int getItemCount() {
      return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder {

      @BindView(R.id.checkbox) AppCompatCheckBox contentTextView;

      public Holder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Each change sets the flag on the item at the holder's position and passes that same
        // item, returned by setSelected, to the listener.
        contentTextView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips changes while the holder has no adapter position, such as after its item was
            // removed or before a layout pass.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onItemChecked(
                items.get(getAdapterPosition())
                    .setSelected(isChecked));
          }
        });
      }
    }
  }
}
