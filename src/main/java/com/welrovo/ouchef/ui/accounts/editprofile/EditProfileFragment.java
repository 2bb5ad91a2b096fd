/*
 * Shows and edits the user's profile as the view half of the contract. It receives its presenter
 * through onResult, subscribes it in onResume and unsubscribes it in onDestroyView. User edits go
 * to the presenter: the profile text through a dialog, the birthday through a date picker, and the
 * name and phone fields when the toolbar's confirm button is pressed, just before saveProfile.
 * Avatar changes start with a permission request and continue in the activity's onActivityResult
 * under request codes 6 and 8. The presenter calls back into the show and dialog methods to render
 * data, progress and errors.
 */
package com.welrovo.ouchef.ui.accounts.editprofile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.storage.CameraHelper;
import com.welrovo.ouchef.ui.accounts.changepassword.ChangePasswordActivity;
import com.welrovo.ouchef.ui.accounts.editaddress.EditAddressActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.EditTextChooser;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.views.ProfileButton;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.UiUtils;
import com.google.common.base.Preconditions;

import java.util.Calendar;

public class EditProfileFragment
    extends BaseFragment
    implements EditProfileContract.EditProfileView {

  @BindView(R.id.firstNameTextView) TextView firstNameTextView;
  @BindView(R.id.profileTextView) TextView profileTextView;
  @BindView(R.id.userImgView) ImageView userImage;
  @BindView(R.id.userNameButton) ProfileButton userNameButton;
  @BindView(R.id.welrovoEdt) EditText welrovoEdt;
  @BindView(R.id.firstNameEdt) EditText firstNameEdt;
  @BindView(R.id.lastNameEdt) EditText lastNameEdt;
  @BindView(R.id.addressButton) ProfileButton addressButton;
  @BindView(R.id.mobileEdt) EditText mobileEdt;
  @BindView(R.id.birthButton) ProfileButton birthButton;

  private Unbinder unbinder;
  /**
   * Set only by onResult; every click handler and lifecycle hook dereferences it, so onResult must
   * run before the view is used.
   */
  private EditProfileContract.ProfilePresenter presenter;
  /**
   * Kept as a field so the confirm listener can read the text from the dialog, which is built
   * after the listener is created.
   */
  private EditTextChooser editTextChooser;

  /**
   * Request code 6 sends the camera result to EditProfileActivity, which crops it; a denied
   * permission does nothing.
   */
  private void onCameraPermissionResult(Boolean granted) throws Exception {
    if (granted) {
      CameraHelper.dispatchTakePicture(requireActivity(), 6);
    }
  }

  /**
   * Code 8 matches the gallery case in the activity's onActivityResult.
   */
  private void onStoragePermissionResult(Boolean granted) throws Exception {
    if (granted) {
      presenter.pickImageFrom(getActivity(), 8);
    }
  }

  public static EditProfileFragment newInstance() {
    return new EditProfileFragment();
  }

  @Override
  public void onProfileSaved() {
    WaitingDialog.dismiss();
    // RESULT_OK tells the activity that started this screen that the profile changed.
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  @Override
  public void openGallery(Activity activity, int requestCode) {
    pickImage(activity, requestCode);
  }

  @Override
  public void showProfile(UserProfile userProfile) {
    WaitingDialog.dismiss();
    firstNameTextView.setText(userProfile.getFirstName());
    profileTextView.setText(userProfile.getProfile());

    userNameButton.setValueTextView(userProfile.getProfile());
    userNameButton.setSubTitleTextView(userProfile.getAccount());

    welrovoEdt.setText(userProfile.getProfile());
    lastNameEdt.setText(userProfile.getLastName());
    firstNameEdt.setText(userProfile.getFirstName());
    addressButton.setValueTextView(userProfile.getAddress());
    mobileEdt.setText(userProfile.getMobilePhone());

    // The image URL is the configured base plus the profile's picture path, and the profile's
    // last-update value is passed as the signature.
    loadImageWithSignature(userImage,
            AppConfig.getImageBaseUrl() + userProfile.getPicture(),
            R.drawable.navigation_account,
            userProfile.getLastUpdate());
  }

  @Override
  public void onResult(EditProfileContract.ProfilePresenter presenter) {
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showUploadedImage(String path) {
    // The memory cache is cleared first, and the current time gives a signature that differs on
    // every call.
    clearMemoryCache();
    long signature = System.currentTimeMillis();
    loadImageWithSignature(userImage,
        path, R.drawable.navigation_account, signature);
  }

  @Override
  public void onError2(Throwable throwable, int code) {
    WaitingDialog.dismiss();
    ApiErrorHandler.handleError(throwable, getContext());
  }

  @Override
  public void showBirthday(Calendar calendar) {
    birthButton.setValueTextView(AppUtils.formatDate(
            calendar.getTime(), AppConfig.DATE_FORMAT));
  }

  @Override
  public void showUploadResult(boolean success) {
    WaitingDialog.dismiss();
    // Defaults to the failure text and switches only when success is true.
    String content = getString(R.string.msg_fail);
    if (success) {
      content = getString(R.string.msg_success);
    }
    new HintDialog.HintDialogBuilder(getContext())
            .setTitle(R.string.dialog_title_upload_user_photo)
            .setContent(content)
            .setButton1Text(R.string.dialog_confirm)
            .createAndShow();
  }

  @Override
  public void showWaitingDialog() {
    WaitingDialog.show(getContext(), "Waiting");
  }

  @Override
  public void onAddressSaved(UserProfile userProfile) {
    // The profile is stored in MyApp before launch so that, when the address screen returns under
    // request 2, the activity can copy it back into the presenter.
    MyApp.getInstance().setUserProfile(userProfile);
    EditAddressActivity.start(getActivity(), 2);
  }

  @Override
  public void showUploadingDialog() {
    WaitingDialog.show(getContext(), "Upload...");
  }

  @Override
  public void dismissProgress() {
    clearDiskCache();
  }

  @Override
  public void showFileNotFound() {
    WaitingDialog.dismiss();
    showHintDialogRes(R.string.dialog_title_tip,
            R.string.msg_file_not_exist,
            R.string.dialog_confirm);
  }

  @OnClick
  public void onClickAddress() {
    presenter.openAddressPage();
  }

  @OnClick
  public void onClickBirth() {
    // The picker opens on the presenter's current birthday.
    Calendar birth = presenter.getBirthday();
    DatePickerDialog picker = new DatePickerDialog(getContext(),
                android.R.style.Theme_Holo_Light_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                  @Override
                  public void onDateSet(DatePicker view, int year, int month, int day) {
                    // Starts from the current instant, then overwrites the date plus hour, minute
                    // and second. DatePicker and Calendar both count months from 0, so picking 5
                    // March 1990 passes month 2 straight through.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    presenter.setBirthday(calendar);
                  }
                },
                birth.get(Calendar.YEAR),
                birth.get(Calendar.MONTH),
                birth.get(Calendar.DAY_OF_MONTH));

    picker.setTitle("Your Birthday");
    picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    picker.show();
  }

  @OnClick
  public void onClickCamera() {
    // The camera path asks for WRITE_EXTERNAL_STORAGE, and only a granted result continues, in
    // onCameraPermissionResult.
    new com.tbruyelle.rxpermissions2.RxPermissions(this)
            .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
            .subscribe((Consumer<Boolean>) this::onCameraPermissionResult);
  }

  @OnClick
  public void onClickPassword() {
    UiUtils.startActivity(getContext(), ChangePasswordActivity.class);
  }

  @OnClick
  public void onClickProfile() {
    // The dialog starts from the shown profile text and accepts up to 500 characters on five
    // lines. Confirm updates both labels and the presenter; cancel changes nothing.
    editTextChooser = new EditTextChooser.EditTextChooserBuilder(getContext())
            .setTitle("Profile")
            .setGravity(Gravity.START)
            .setContent(profileTextView.getText().toString())
            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            .setLines(5)
            .setMaxLength(500)
            .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                profileTextView.setText(editTextChooser.getText());
                presenter.setProfileName(editTextChooser.getText());
                userNameButton.setValueTextView(editTextChooser.getText());
                editTextChooser.dismiss();
              }
            })
            .setButton2Text(R.string.dialog_cancel)
            .createAndShow();
  }

  @OnClick
  public void onClickUserImage() {
    new com.tbruyelle.rxpermissions2.RxPermissions(this)
            .request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
            .subscribe((Consumer<Boolean>) this::onStoragePermissionResult);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.edit_profile_frag, container, false);
  }

  @Override
  public void onDestroyView() {
    // The presenter is unsubscribed before the views are unbound, so its callbacks stop before the
    // bound fields become null.
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, including returns from the address, password and image screens.
    presenter.subscribe();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Views must be bound before the confirm listener reads the edit fields. The confirm button
    // lives in the activity's toolbar, so the activity layout must contain toolbarConfirm.
    unbinder = ButterKnife.bind(this, view);
    ImageView confirm = getActivity().findViewById(R.id.toolbarConfirm);
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Name and phone are read from the fields only at confirm time.
        presenter.setFirstName(firstNameEdt.getText().toString());
        presenter.setLastName(lastNameEdt.getText().toString());
        presenter.setMobilePhone(mobileEdt.getText().toString());
        presenter.saveProfile();
      }
    });
    super.onViewCreated(view, savedInstanceState);
  }
}
