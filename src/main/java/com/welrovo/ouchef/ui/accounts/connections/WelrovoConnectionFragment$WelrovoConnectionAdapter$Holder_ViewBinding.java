/*
 * Binds and releases the four views of one connection row for the adapter's Holder.
 * ButterKnife.bind finds this class by the holder's binary class name plus _ViewBinding, which is
 * why the nested names are joined with dollar signs. The constructor fills the image, name,
 * address and action fields, and unbind sets them back to null.
 */
package com.welrovo.ouchef.ui.accounts.connections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class WelrovoConnectionFragment$WelrovoConnectionAdapter$Holder_ViewBinding implements Unbinder {
    private WelrovoConnectionFragment.WelrovoConnectionAdapter.Holder target;

    public WelrovoConnectionFragment$WelrovoConnectionAdapter$Holder_ViewBinding(WelrovoConnectionFragment.WelrovoConnectionAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or holds another view type, and the
        // message names the field.
        target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", ImageView.class);
        target.nameTxv = Utils.findRequiredViewAsType(source, R.id.nameTxv, "field 'nameTxv'", TextView.class);
        target.addressTxv = Utils.findRequiredViewAsType(source, R.id.addressTxv, "field 'addressTxv'", TextView.class);
        target.actionImgView = Utils.findRequiredViewAsType(source, R.id.actionImgView, "field 'actionImgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        WelrovoConnectionFragment.WelrovoConnectionAdapter.Holder target = this.target;
        // A second unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userImgView = null;
        target.nameTxv = null;
        target.addressTxv = null;
        target.actionImgView = null;
    }
}
