package com.gallarel.powerwatch.registration.signUp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;
import com.gallarel.powerwatch.registration.login.view.LoginFragment;
import com.gallarel.powerwatch.registration.signUp.SignUpContract;
import com.gallarel.powerwatch.registration.signUp.di.DaggerSignUpComponent;
import com.gallarel.powerwatch.registration.signUp.di.SignUpModule;
import com.gallarel.powerwatch.registration.termsandconditions.TermsAndConditionsFragment;
import com.gallarel.powerwatch.registration.validation.view.ValidationFragment;

import javax.inject.Inject;

/**
 * Screen for signing up.
 */

public class SignUpFragment extends CommonCloudCommunicationActions implements SignUpContract.SignUpScreen {

  /**
   * Bundle keys for this fragment's arguments. TERMS_CHECKED_PARAM is public and read back in
   * onStart, but nothing in this class writes it.
   */
  private static final String NAME_PARAM = "com.gallarel.powerwatch.NAME";
  private static final String EMAIL_PARAM = "com.gallarel.powerwatch.EMAIL";
  private static final String PHOTO_PARAM = "com.gallarel.powerwatch.PHOTO";
  public static final String TERMS_CHECKED_PARAM = "com.gallarel.powerwatch.TERMS_CHECKED";

  @Inject
  SignUpContract.SignUpUserActions mSignUpPresenter;

  private TextView mFullNameText;
  private TextView mEmailText;
  private ChildFragmentActions mListener;
  private CheckBox mTermsCheckBox;
  private Snackbar snackbar;

  /**
   * Use this factory method to create a new instance of this fragment. The provided
   * fields are used for initializing the user at later stages of the login process.
   *
   * @return A new instance of fragment SignUpFragment.
   */
  public static SignUpFragment newInstance(@Nullable String name, @Nullable String email, String photoUrl) {
    // Values go into the arguments rather than fields so they survive the platform re-creating the
    // fragment. Name and email may be null; onCreateView turns them into "".
    SignUpFragment fragment = new SignUpFragment();
    Bundle args = new Bundle();
    args.putString(NAME_PARAM, name);
    args.putString(EMAIL_PARAM, email);
    args.putString(PHOTO_PARAM, photoUrl);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The platform re-creates fragments through this no-argument constructor, so all input must
   * travel in the arguments.
   */
  public SignUpFragment() {
    // Required empty public constructor.
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment.
    View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

    // Inject presenter.
    App app = App.getApp(getContext());
    // Must run before anything touches mSignUpPresenter, including the click listeners and
    // onScreenLaunched below. It runs on every view creation and replaces the field each time, so
    // the previous presenter is destroyed first.
    if (mSignUpPresenter != null) {
      mSignUpPresenter.onDestroy();
    }
    DaggerSignUpComponent.builder()
        .appComponent(app.appComponent)
        .signUpModule(new SignUpModule(this))
        .build()
        .inject(this);

    // Create fragment views.
    String name = "";
    String email = "";
    String photo = null;
    if (getArguments() != null) {
      // Bundle.getString with a default also returns the default when the stored value is null, so
      // a null name or email becomes "".
      name = getArguments().getString(NAME_PARAM, "");
      email = getArguments().getString(EMAIL_PARAM, "");
      photo = getArguments().getString(PHOTO_PARAM, null);
    }
    mDetails = (ViewGroup) view.findViewById(R.id.sign_up_details);
    TextView title = (TextView) view.findViewById(R.id.main_title);
    TextView subtitle = (TextView) view.findViewById(R.id.main_subtitle);
    mProgressBar = (ProgressBar) view.findViewById(R.id.sign_up_progress);
    mEmailText = (TextView) view.findViewById(R.id.email_edit_text);
    mEmailText.setText(email);
    mFullNameText = (TextView) view.findViewById(R.id.full_name_edit_text);
    mFullNameText.setText(name);
    mTermsCheckBox = (CheckBox) view.findViewById(R.id.terms_check_box);
    final EditText passwordText = (EditText) view.findViewById(R.id.password_edit_text);
    title.setText(getActivity().getString(R.string.welcome_title));
    subtitle.setText(getActivity().getString(R.string.sign_up_subtitle));
    // Final copy, so the anonymous listener can capture the photo reference.
    final String photoTemp = photo;
    view.findViewById(R.id.sign_up_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // All three fields are trimmed, including the password. The terms state is read at click
        // time.
        mSignUpPresenter.onSignUpClicked(getActivity(), mFullNameText.getText().toString().trim(), mEmailText.getText().toString().trim(),
            passwordText.getText().toString().trim(), mTermsCheckBox.isChecked(), photoTemp);
      }
    });
    view.findViewById(R.id.terms_and_conditions_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // mListener is null after onDetach; a click then does nothing.
        if (mListener != null) {
          mListener.onGoToNextFragment(TermsAndConditionsFragment.newInstance());
        }
      }
    });

    // Called last so the presenter sees the fully built views and the injected field.
    mSignUpPresenter.onScreenLaunched();
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement ChildFragmentActions; otherwise attaching fails at once instead of
    // later at the first navigation.
    if (context instanceof ChildFragmentActions) {
      mListener = (ChildFragmentActions) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement " + ChildFragmentActions.class.getSimpleName());
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Restores the checked/unchecked state to the terms and conditions check box.
    if (getArguments() != null && getArguments().containsKey(TERMS_CHECKED_PARAM)) {
      // Runs on every start and overwrites the box when the argument is present. A missing
      // argument leaves the user's choice untouched.
      mTermsCheckBox.setChecked(getArguments().getBoolean(TERMS_CHECKED_PARAM, false));
    }

    // Show back button and set title screen.
    if (mListener != null) {
      mListener.showBackButton();
      mListener.setScreenTitle(R.string.sign_up_screen_title);
    }
  }

  @Override
  public void goToValidationScreen(String email) {
    if (mListener != null) {
      mListener.onGoToNextFragment(ValidationFragment.newInstance(email));
    }
  }

  @Override
  public void onValidationError(@NonNull String message) {
    // Show a message advising the user to check any of the validation errors, if it is the case.
    snackbar = getSnackBar(message);
    // The action reads the field at tap time, so it dismisses whichever snackbar is current then.
    snackbar.setAction("OK", view -> snackbar.dismiss());
    snackbar.show();
  }

  @Override
  public void onTermsNotCheckedError(@NonNull String message) {
    // Display a message advising the user to approve the terms and conditions.
    snackbar = getSnackBar(message);
    snackbar.setAction("OK", view -> snackbar.dismiss());
    snackbar.show();
  }

  @Override
  public void goToLoginScreen(String email) {
    if (mListener != null) {
      mListener.onGoToNextFragment(LoginFragment.newInstance(email));
    }
  }

  /**
   * Returns an indefinite snackbar showing the given message.
   */
  private Snackbar getSnackBar(String msg) {
    // Needs getView() to be non-null, so call only between onCreateView and onDestroyView.
    // LENGTH_INDEFINITE stays until dismissed.
    return Snackbar.make(getView(), msg, Snackbar.LENGTH_INDEFINITE);
  }

  @Override
  public void showUserData(String email) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is notified on destroy, not when only the view is torn down.
    mSignUpPresenter.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // An indefinite snackbar would otherwise stay attached after the view is gone.
    if (snackbar != null) {
      snackbar.dismiss();
    }
  }

}
