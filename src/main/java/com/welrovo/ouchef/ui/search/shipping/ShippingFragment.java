/*
 * Shows two fixed shipping options as tappable rows, with at most one selected, and saves the
 * choice as search filter overrides. loadOptions builds the options locally, marks them from the
 * saved shipping filters and hands them to the adapter. Taps change the ShippingType objects in
 * place. The toolbar's done button copies the selected entry into SearchFilters and closes the
 * activity.
 */
package com.welrovo.ouchef.ui.search.shipping;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SearchFilters;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ShippingFragment extends BaseFragment
  implements ShippingContract.ShippingView {

  private static final String TAG = ShippingFragment.class.getSimpleName();
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  private Unbinder unbinder;
  private ShippingContract.ShippingPresenter presenter;
  private List<SelectTypeResult.SelectTypeItem> options = new ArrayList<>();
  private Adapter adapter;
  private ItemSelectionListener listener = new ItemSelectionListener() {};

  public static ShippingFragment newInstance() {
    ShippingFragment fragment = new ShippingFragment();
    return fragment;
  }

  /**
   * Builds the options with ids 1 and 2 and labels from string resources, then restores the saved
   * choice. Example: a saved list holding only the type with id 2 leaves option 1 unselected and
   * option 2 selected; a null or empty list leaves both unselected.
   */
  private void loadOptions() {
    List<ShippingType> types = new ArrayList<>();
    types.add(new ShippingType(1, getString(R.string.lb_shipping_1)));
    types.add(new ShippingType(2, getString(R.string.lb_shipping_2)));

    List<ShippingType> selectedTypes = SearchFilters.getInstance().getShippingFilters();
    if (selectedTypes != null && selectedTypes.size() > 0) {
      for (ShippingType type : types) {
        for (int i = 0; i < selectedTypes.size(); i++) {
          type.setSelected(selectedTypes.get(i).getId() == type.getId());
        }
      }
    }

    showItems(types);
  }

  /**
   * Called from the presenter's constructor; a null presenter fails at once.
   */
  @Override public void setPresenter(ShippingContract.ShippingPresenter presenter) {
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  /**
   * Errors go to the shared handler; the response code is ignored.
   */
  @Override public void onError2(Throwable error, int responseCode) {
    ApiErrorHandler.handleError(error, getContext());
  }

  /**
   * Needs the adapter from onViewCreated, so it can only run after the view is bound.
   */
  public void showItems(List<ShippingType> items) {
    adapter.setItems(items);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    return inflater.inflate(R.layout.shipping_frag, container, false);
  }

  /**
   * Unsubscribes the presenter, then releases the bindings, which sets recyclerView to null.
   */
  @Override public void onDestroyView() {
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  /**
   * The adapter must exist before loadOptions runs, since loadOptions ends in showItems; the done
   * button is in the activity's toolbar, so it is looked up through the activity.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);

    adapter = new Adapter(listener);
    recyclerView.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xFFDDDDDD));
    recyclerView.setAdapter(adapter);
    ((TextView) getActivity().findViewById(R.id.toolbarDone)).setOnClickListener(new View.OnClickListener() {
      // Stores the selected entries, one at most or none, as the shipping overrides and finishes
      // the activity.
      @Override public void onClick(View v) {
        List<ShippingType> selected = new ArrayList<>();
        for (ShippingType item : adapter.getItems()) {
          if (item.isSelected()) {
            selected.add(item);
          }
        }

        // Set selected items
        SearchFilters.getInstance().setShippingOverrides(selected);
        getActivity().finish();
      }
    });
    loadOptions();
    super.onViewCreated(view, savedInstanceState);
  }

  interface ItemSelectionListener {

  }

  /**
   * Renders each ShippingType as a text row and allows only one selection, set by tapping.
   */
  public class Adapter extends RecyclerView.Adapter {

    private List<ShippingType> items = new ArrayList<>();
    private ItemSelectionListener listener;

    public Adapter(ItemSelectionListener listener) {
      this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
      return new Holder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_condition, parent, false));
    }

    /**
     * Returns the live list, not a copy, and returns null after setItems(null).
     */
    public List<ShippingType> getItems() {
      return items;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((Holder) holder, position);
    }

    public void bindHolder(Holder holder, int position) {
      ShippingType item = items.get(position);

      // Selected and unselected rows get different background colors, which is the only visible
      // sign of the choice.
      holder.contentTextView.setText(item.getLabel());
      holder.contentTextView.setBackgroundColor(item.isSelected() ? Color.parseColor("#2880d2") :
          Color.parseColor("#ffffff"));
    }

    /**
     * Keeps the given list itself and redraws all rows.
     */
    public void setItems(List<ShippingType> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    @Override public int getItemCount() {
      return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder {

      @BindView(R.id.textView) TextView contentTextView;

      public Holder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // A tap toggles the tapped row, clears all others and redraws every row. Example: with
        // option 1 selected, tapping option 2 clears 1 and selects 2; tapping 2 again leaves
        // neither selected.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            for (int i = 0; i < items.size(); i++) {
              if (i == getAdapterPosition()) {
                items.get(i).toggle();
              } else {
                items.get(i).setSelected(false);
              }
            }
            notifyDataSetChanged();
          }
        });
      }
    }
  }
}
