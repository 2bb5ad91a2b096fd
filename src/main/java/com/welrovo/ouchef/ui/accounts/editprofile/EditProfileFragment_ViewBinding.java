/*
 * Connects EditProfileFragment to its layout. The constructor looks up each view by id in the
 * source view, casts it into the matching fragment field and attaches click listeners that call
 * the fragment's click handlers; unbind reverses all of it. The six clicked views are kept in
 * fields of their own so unbind can remove their listeners, and the camera and password views are
 * never stored on the fragment. Each lookup throws if the view is missing or has the wrong type,
 * and the exception names the field or method from the description string.
 */
package com.welrovo.ouchef.ui.accounts.editprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.ProfileButton;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private EditProfileFragment target;

  private View viewUserImage;

  private View viewUserNameButton;

  private View viewAddressButton;

  private View viewBirthButton;

  private View viewTakeCamera;

  private View viewPassword;

  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is absent or the
    // view has another type.
    target.firstNameTextView = Utils.findRequiredViewAsType(source, R.id.firstNameTextView, "field 'firstNameTextView'", TextView.class);
    target.profileTextView = Utils.findRequiredViewAsType(source, R.id.profileTextView, "field 'profileTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userImgView, "field 'userImage' and method 'onClickUserImage'");
    target.userImage = Utils.castView(view, R.id.userImgView, "field 'userImage'", ImageView.class);
    viewUserImage = view;
    // The debouncing listener ignores rapid repeat clicks until the main thread has re-enabled it,
    // so quick taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.userNameButton, "field 'userNameButton' and method 'onClickProfile'");
    target.userNameButton = Utils.castView(view, R.id.userNameButton, "field 'userNameButton'", ProfileButton.class);
    viewUserNameButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProfile();
      }
    });
    target.welrovoEdt = Utils.findRequiredViewAsType(source, R.id.welrovoEdt, "field 'welrovoEdt'", EditText.class);
    target.firstNameEdt = Utils.findRequiredViewAsType(source, R.id.firstNameEdt, "field 'firstNameEdt'", EditText.class);
    target.lastNameEdt = Utils.findRequiredViewAsType(source, R.id.lastNameEdt, "field 'lastNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addressButton, "field 'addressButton' and method 'onClickAddress'");
    target.addressButton = Utils.castView(view, R.id.addressButton, "field 'addressButton'", ProfileButton.class);
    viewAddressButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddress();
      }
    });
    target.mobileEdt = Utils.findRequiredViewAsType(source, R.id.mobileEdt, "field 'mobileEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthButton, "field 'birthButton' and method 'onClickBirth'");
    target.birthButton = Utils.castView(view, R.id.birthButton, "field 'birthButton'", ProfileButton.class);
    viewBirthButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBirth();
      }
    });
    // A view bound only to a method needs no cast and no fragment field.
    view = Utils.findRequiredView(source, R.id.takeCameraImgView, "method 'onClickCamera'");
    viewTakeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordButton, "method 'onClickPassword'");
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPassword();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the destroyed view hierarchy; the
    // fragment calls unbind in onDestroyView, after unsubscribing the presenter.
    target.firstNameTextView = null;
    target.profileTextView = null;
    target.userImage = null;
    target.userNameButton = null;
    target.welrovoEdt = null;
    target.firstNameEdt = null;
    target.lastNameEdt = null;
    target.addressButton = null;
    target.mobileEdt = null;
    target.birthButton = null;

    // Removing each listener ensures these anonymous listeners, which hold the fragment, can no
    // longer be triggered.
    viewUserImage.setOnClickListener(null);
    viewUserImage = null;
    viewUserNameButton.setOnClickListener(null);
    viewUserNameButton = null;
    viewAddressButton.setOnClickListener(null);
    viewAddressButton = null;
    viewBirthButton.setOnClickListener(null);
    viewBirthButton = null;
    viewTakeCamera.setOnClickListener(null);
    viewTakeCamera = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
  }
}
