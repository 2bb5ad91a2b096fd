/*
 * Connects EditAddressFragment's fields and handlers to the views of its layout. The constructor
 * finds each required view, casts it into the matching fragment field and attaches a listener that
 * forwards to the fragment; unbind undoes all of it. Each view and listener is also kept here, so
 * unbind can remove exactly the listener it added. The fragment keeps this object as its Unbinder
 * and calls unbind from onDestroyView.
 */
package com.welrovo.ouchef.ui.accounts.editaddress;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.ProfileButton;

public class EditAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditAddressFragment target;

  private View addressView;
  private TextWatcher addressWatcher;
  private View address2View;
  private TextWatcher address2Watcher;
  private View postcodeView;
  private TextWatcher postcodeWatcher;
  private View stateView;

  public EditAddressFragment_ViewBinding(final EditAddressFragment target, final View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method if the layout lacks this id; castView does
    // the same for a wrong view type.
    view = Utils.findRequiredView(source, R.id.addressEdt, "field 'addressEdt' and method 'onChangedAddress'");
    target.addressEdt = Utils.castView(view, R.id.addressEdt, "field 'addressEdt'", EditText.class);
    addressView = view;
    // Only onTextChanged forwards, and it passes the whole current text, so the fragment sees the
    // field's full value after every edit, e.g. typing "7" after "300" delivers "3007".
    addressWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChangedAddress(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(addressWatcher);
    // The second address and postcode fields follow the same pattern, each with its own watcher.
    view = Utils.findRequiredView(source, R.id.address2Edt, "field 'address2Edt' and method 'onChangedAddress2'");
    target.address2Edt = Utils.castView(view, R.id.address2Edt, "field 'address2Edt'", EditText.class);
    address2View = view;
    address2Watcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChangedAddress2(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(address2Watcher);
    view = Utils.findRequiredView(source, R.id.postcodeEdt, "field 'postcodeEdt' and method 'onChangedPostcode'");
    target.postcodeEdt = Utils.castView(view, R.id.postcodeEdt, "field 'postcodeEdt'", EditText.class);
    postcodeView = view;
    postcodeWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChangedPostcode(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(postcodeWatcher);
    view = Utils.findRequiredView(source, R.id.stateLayout, "field 'stateLayout' and method 'onClickState'");
    target.stateLayout = Utils.castView(view, R.id.stateLayout, "field 'stateLayout'", ProfileButton.class);
    stateView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens one state dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickState();
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEdt = null;
    target.address2Edt = null;
    target.postcodeEdt = null;
    target.stateLayout = null;

    ((TextView) addressView).removeTextChangedListener(addressWatcher);
    // Each watcher is removed before it is dropped, so later text changes no longer call into a
    // fragment whose fields are null.
    addressWatcher = null;
    addressView = null;
    ((TextView) address2View).removeTextChangedListener(address2Watcher);
    address2Watcher = null;
    address2View = null;
    ((TextView) postcodeView).removeTextChangedListener(postcodeWatcher);
    postcodeWatcher = null;
    postcodeView = null;

    // Clearing the click listener releases the anonymous listener that refers to the fragment.
    stateView.setOnClickListener(null);
    stateView = null;
  }
}
