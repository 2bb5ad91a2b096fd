/*
 * Connects TermsFragment to its layout. The constructor fills termsTextView and checkbox by id and
 * routes clicks on backButton and nextButton to onClickBack and onClickNext. unbind reverses that
 * by nulling the fields and listeners, and it may run only once.
 */
package com.welrovo.ouchef.ui.welcome.terms;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class TermsFragment_ViewBinding implements Unbinder {
  private TermsFragment target;

  /**
   * The two button views are kept only so that unbind can remove their listeners.
   */
  private View backButtonView;

  private View nextButtonView;

  public TermsFragment_ViewBinding(final TermsFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source, and the message names the
    // field or method.
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.termsTextView, "field 'termsTextView'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClickBack'");
    backButtonView = view;
    // DebouncingOnClickListener drops further clicks until the next main-thread frame, so a fast
    // double tap on next does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onClickNext'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    TermsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released for any later unbind call.
    this.target = null;

    target.termsTextView = null;
    target.checkbox = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
