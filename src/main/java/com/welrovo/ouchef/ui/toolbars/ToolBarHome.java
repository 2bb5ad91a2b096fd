/*
 * A home toolbar whose search field works as a trigger. Gaining focus fires onSearch2 and then
 * hides the keyboard and drops focus, while the notification view fires onNotify2. Each handler
 * does nothing when no Listener is set.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.utils.AppUtils;

public class ToolBarHome extends LinearLayout {
    @BindView(R.id.searchEdt) EditText editText;
    @BindView(R.id.notificationAction) View notificationAction;

    private Listener listener;

    public interface Listener {
        void onSearch2();

        void onNotify2();
    }

    /**
     * Consumes the editor action only when a listener is set. Clearing focus calls onSearch again,
     * which then sees no focus and does nothing.
     */
    @OnEditorAction(R.id.searchEdt) public boolean onEditorAction() {
        if(listener != null) {
            editText.clearFocus();
            return true;
        }
        return false;
    }

    @OnFocusChange(R.id.searchEdt) public void onSearch() {
        // Acts only when the field gains focus. The clearFocus below fires the focus callback
        // again with hasFocus false, and this guard stops a second onSearch2.
        if(listener != null && editText.hasFocus()) {
            listener.onSearch2();
            AppUtils.hideKeyboard(getContext(), editText);
            editText.clearFocus();
        }
    }

    @OnClick (R.id.notificationAction) public void onNotify() {
        if(listener != null) {
            editText.clearFocus();
            listener.onNotify2();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected ToolBarHome() {
        super(null);
    }
}
