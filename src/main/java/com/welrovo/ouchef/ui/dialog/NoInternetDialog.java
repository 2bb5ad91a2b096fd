/*
 * A fixed HintDialog with an error title, a no-internet message and confirm text from resources.
 * It has no listener, so the button dismisses, and it is not cancelable.
 */
package com.welrovo.ouchef.ui.dialog;

import android.content.Context;

import com.welrovo.ouchef.R;

public class NoInternetDialog extends HintDialog {

    public NoInternetDialog(Context context) {
        super(context, context.getString(R.string.dialog_title_error),
                context.getString(R.string.dialog_content_no_internet),
                context.getString(R.string.dialog_confirm));
        setCancelable(false);
    }

}
