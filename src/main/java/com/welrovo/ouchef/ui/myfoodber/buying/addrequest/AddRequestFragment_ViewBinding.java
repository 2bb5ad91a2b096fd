/*
 * Connects AddRequestFragment's four text fields to the layout. It forwards focus changes on the
 * date field to onFocus and clicks on the confirm button to onClickConfirm. unbind clears the
 * fields and both listeners, and it may run only once.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.addrequest;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class AddRequestFragment_ViewBinding implements Unbinder {
  private AddRequestFragment target;

  private View dateView;
  private View confirmView;

  public AddRequestFragment_ViewBinding(final AddRequestFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the EditText cast happen in one call, because this field has no listener and
    // needs no stored view.
    target.subjectEdt = Utils.findRequiredViewAsType(source, R.id.subjectEdt, "field 'subjectEdt'", EditText.class);
    target.qtyEdt = Utils.findRequiredViewAsType(source, R.id.qtyEdt, "field 'qtyEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dateEdt, "field 'dateEdt' and method 'onFocus'");
    target.dateEdt = Utils.castView(view, R.id.dateEdt, "field 'dateEdt'", EditText.class);
    dateView = view;
    // A plain focus listener passes every focus gain and loss to onFocus without debouncing.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocus(v, hasFocus);
      }
    });
    target.messageEdt = Utils.findRequiredViewAsType(source, R.id.messageEdt, "field 'messageEdt'", EditText.class);
    // The confirm button binds only a method, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    AddRequestFragment target = this.target;
    // A second unbind fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectEdt = null;
    target.qtyEdt = null;
    target.dateEdt = null;
    target.messageEdt = null;

    // Both listeners are removed so the views stop referencing the fragment.
    dateView.setOnFocusChangeListener(null);
    dateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
