/*
 * Keeps at most one non-cancelable progress dialog in a static field, shown by show and closed by
 * dismiss.
 */
package com.welrovo.ouchef.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.welrovo.ouchef.R;

public class WaitingDialog {

    private static ProgressDialog progressDialog;

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next show create a new dialog.
            progressDialog = null;
        }
    }

    public static void show(Context mContext, String waitingMessage) {
        String message = waitingMessage;
        if (waitingMessage == null || waitingMessage.length() == 0) {
            // no message passed; the default waiting text is shown
            message = mContext.getString(R.string.msg_waiting);
        }

        // While a dialog exists, further calls do nothing, so a new message is not applied.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
}
