/*
 * Connects a ToolBarHome to its search field and notification view. The constructor stores both in
 * the target and attaches editor-action, focus-change and debounced click listeners that call
 * onEditorAction, onSearch and onNotify. unbind clears the fields and detaches every listener, so
 * none of them keeps the target reachable.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ToolBarHome_ViewBinding implements Unbinder {
  private ToolBarHome target;

  private View searchEdtView;

  private View notificationView;

  public ToolBarHome_ViewBinding(final ToolBarHome target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both callbacks, so the error text names all three uses.
    view = Utils.findRequiredView(source, R.id.searchEdt, "field 'editText', method 'onEditorAction', and method 'onSearch'");
    target.editText = Utils.castView(view, R.id.searchEdt, "field 'editText'", EditText.class);
    searchEdtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId and event are ignored, so every editor action reaches the same handler whatever
        // its id or key event.
        return target.onEditorAction();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The hasFocus argument is dropped; onSearch reads the focus state from the field itself.
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationAction, "field 'notificationAction' and method 'onNotify'");
    target.notificationAction = view;
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotify();
      }
    });
  }

  @Override
  public void unbind() {
    ToolBarHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.notificationAction = null;

    ((TextView) searchEdtView).setOnEditorActionListener(null);
    searchEdtView.setOnFocusChangeListener(null);
    searchEdtView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
