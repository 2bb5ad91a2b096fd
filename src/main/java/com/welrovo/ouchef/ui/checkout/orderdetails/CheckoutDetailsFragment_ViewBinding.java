/*
 * Connects CheckoutDetailsFragment to its layout. The constructor assigns fourteen views to the
 * fragment's fields and attaches click listeners on six more views that call the fragment's click
 * handlers. It keeps each of those six so unbind can detach them. unbind clears every field and
 * listener. The fragment depends on this mapping because its @OnClick methods name no ids.
 */
package com.welrovo.ouchef.ui.checkout.orderdetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class CheckoutDetailsFragment_ViewBinding implements Unbinder {
  private CheckoutDetailsFragment target;

  /**
   * The six clicked views are held only so unbind can remove their listeners.
   */
  private View addImgView;

  private View removeImgView;

  private View deliveryLayout;

  private View pickupLayout;

  private View contactLayout;

  private View pickupDateLayout;

  /**
   * The target is final so the anonymous listeners below can call into the fragment.
   */
  public CheckoutDetailsFragment_ViewBinding(final CheckoutDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the layout lacks the id or the view has another
    // type; the quoted text names the field in that message.
    target.qtyTextView = Utils.findRequiredViewAsType(source, R.id.qtyTextView, "field 'qtyTextView'", TextView.class);
    target.productTextView = Utils.findRequiredViewAsType(source, R.id.productTextView, "field 'productTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.deliveryTextView = Utils.findRequiredViewAsType(source, R.id.deliveryTextView, "field 'deliveryTextView'", TextView.class);
    target.pickupTextView = Utils.findRequiredViewAsType(source, R.id.pickupTextView, "field 'pickupTextView'", TextView.class);
    target.subTotalTextView = Utils.findRequiredViewAsType(source, R.id.subTotalTextView, "field 'subTotalTextView'", TextView.class);
    target.shippingTextView = Utils.findRequiredViewAsType(source, R.id.shippingTextView, "field 'shippingTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    target.deliveryTip = Utils.findRequiredViewAsType(source, R.id.deliveryTip, "field 'deliveryTip'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.deliveryImageView = Utils.findRequiredViewAsType(source, R.id.deliveryImageView, "field 'deliveryImageView'", ImageView.class);
    target.pickupImageView = Utils.findRequiredViewAsType(source, R.id.pickupImageView, "field 'pickupImageView'", ImageView.class);
    target.cashButton = Utils.findRequiredViewAsType(source, R.id.cashButton, "field 'cashButton'", Button.class);
    target.paypalButton = Utils.findRequiredViewAsType(source, R.id.paypalButton, "field 'paypalButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.addImgView, "method 'onClickAdd'");
    addImgView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on add raises
    // the quantity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    // Remove uses the same debouncing; the fragment keeps the quantity at 1 or more.
    view = Utils.findRequiredView(source, R.id.removeImgView, "method 'onClickRemove'");
    removeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
    // The delivery row calls onClickDelivery, which refuses delivery when the dish fee is -1.
    view = Utils.findRequiredView(source, R.id.deliveryLayout, "method 'onClickDelivery'");
    deliveryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelivery();
      }
    });
    // The pickup row is wired to onClickLayout, which is the fragment's pickup handler.
    view = Utils.findRequiredView(source, R.id.pickupLayout, "method 'onClickLayout'");
    pickupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
    // The contact row and the pickup date row open their screens with request codes 11 and 12.
    view = Utils.findRequiredView(source, R.id.contactLayout, "method 'onClickContactLayout'");
    contactLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.pickupDateLayout, "method 'onClickPickupDateLayout'");
    pickupDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupDateLayout();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutDetailsFragment target = this.target;
    // target is cleared first, so calling unbind twice throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qtyTextView = null;
    target.productTextView = null;
    target.priceTextView = null;
    target.deliveryTextView = null;
    target.pickupTextView = null;
    target.subTotalTextView = null;
    target.shippingTextView = null;
    target.totalTextView = null;
    target.deliveryTip = null;
    target.dateTextView = null;
    target.deliveryImageView = null;
    target.pickupImageView = null;
    target.cashButton = null;
    target.paypalButton = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment after unbind.
    addImgView.setOnClickListener(null);
    addImgView = null;
    removeImgView.setOnClickListener(null);
    removeImgView = null;
    deliveryLayout.setOnClickListener(null);
    deliveryLayout = null;
    pickupLayout.setOnClickListener(null);
    pickupLayout = null;
    contactLayout.setOnClickListener(null);
    contactLayout = null;
    pickupDateLayout.setOnClickListener(null);
    pickupDateLayout = null;
  }
}
