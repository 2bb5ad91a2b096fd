/*
 * Copies the seven child views of one order row into the fields of a
 * RecentOrderFragment.OrderAdapter.Holder and later releases them. The constructor looks up each
 * view by resource id inside the given row view and casts it to the declared class. unbind drops
 * the holder reference first and then nulls every field, so a binding can be cleared only once.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class RecentOrderFragment$OrderAdapter$Holder_ViewBinding implements Unbinder {
    private RecentOrderFragment.OrderAdapter.Holder target;

    public RecentOrderFragment$OrderAdapter$Holder_ViewBinding(RecentOrderFragment.OrderAdapter.Holder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the id is missing
        // from the row layout or the view has another class. The layout and these field types must
        // therefore stay in step.
        target.productImgView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
        target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.subTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
        target.cancelAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancelAction, "field 'cancelAction'", TextView.class);
        target.timeTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        target.statusTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
        target.nameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RecentOrderFragment.OrderAdapter.Holder target = this.target;
        // A second call ends here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the holder from keeping the row's views alive through this
        // binding.
        target.productImgView = null;
        target.titleTextView = null;
        target.subTitleTextView = null;
        target.cancelAction = null;
        target.timeTextView = null;
        target.statusTextView = null;
        target.nameTextView = null;
    }
}
