/*
 * A profile screen that is the passive view side of ProfileInfoContract. Clicks and keyboard
 * actions go straight to the injected presenter, which answers through the show*, open* and
 * select* callbacks that fill widgets, swap panels or push other screens. The parent fragment,
 * which must implement ChildFragmentActions, owns the title bar and navigation. It also keeps a
 * parameter store, through which the biometric edit screens hand age, gender, weight and height
 * back to this fragment. Every view field is bound during onCreateView, so callbacks that touch
 * widgets assume the view exists, while navigation callbacks guard on the listener, which is
 * cleared when the view is destroyed.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.MetricsConstants;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.device.view.DeviceFragment;
import com.gallarel.powerwatch.main.profile.ProfileWebViewFragment;
import com.gallarel.powerwatch.main.profile.language.view.LanguageFragment;
import com.gallarel.powerwatch.main.profile.password.view.ChangePasswordFragment;
import com.gallarel.powerwatch.main.profile.profileinfo.ProfileInfoContract;
import com.gallarel.powerwatch.main.profile.profileinfo.di.DaggerProfileComponent;
import com.gallarel.powerwatch.main.profile.profileinfo.di.ProfileModule;
import com.gallarel.powerwatch.pairing.PairingActivity;
import com.gallarel.powerwatch.registration.RegistrationActivity;
import com.gallarel.powerwatch.registration.selectgender.view.SelectGenderFragment;
import com.gallarel.powerwatch.userprofile.update.view.UserBiometricsFragment;
import com.mlsdev.rximagepicker.Sources;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The view fields below are all bound inside onCreateView or the two init helpers it calls, and
 * the contract methods write to them directly.
 */
public class ProfileFragment extends Fragment
        implements ProfileInfoContract.ProfileScreen {
    private static final int CREATE_PHOTO_CHOOSER = 435;
    /**
     * These four keys are used in two places: the parent's fragment-parameter store, which the
     * biometric screens fill, and this fragment's own arguments bundle, which onDestroyView
     * writes.
     */
    public static final String GENDER_VALUE = "GENDER_VALUE";
    public static final String AGE_VALUE = "AGE_VALUE";
    public static final String WEIGHT_VALUE = "WEIGHT_VALUE";
    public static final String HEIGHT_VALUE = "HEIGHT_VALUE";

    private View mProfileDetails;
    private ProgressBar mProfileProgressBar;
    private View mEditProfileDetails;
    private View mDeviceDetailsView;
    private Button mDeviceButton;
    private Button mAddDeviceButton;

    /**
     * Both collapsible sections start closed; each toggle click flips its flag and swaps the
     * button background between the plus and minus images.
     */
    private boolean mUnitsExpanded = false;
    private boolean mGoalsExpanded = false;

    private TextView mAgeText;
    private TextView mGenderText;
    private TextView mWeightText;
    private TextView mHeightText;

    private TextView mWeightUnitText;
    private TextView mHeightUnitText;

    private EditText mCaloriesEdit;
    private TextView mCaloriesUnitText;

    private EditText mUserNameEdit;
    private EditText mStepsEdit;

    private EditText mDistanceEdit;
    private TextView mDistanceTextNumber;
    private TextView mDeviceName;

    private Button mMetricUnitsButton;
    private Button mUSUnitsButton;
    private Button mTwelveHourButton;
    private Button mTwentyFourHourButton;

    /**
     * Set by the Dagger component built in onCreateView with a ProfileModule wrapping this
     * fragment, so it stays null until that injection has run.
     */
    @Inject
    ProfileInfoContract.ProfileUsersActions mProfilePresenter;

    /**
     * The parent fragment seen through its ChildFragmentActions interface; onDestroyView sets it
     * to null, which is why navigation callbacks check it first.
     */
    private ChildFragmentActions mListener;
    /**
     * Keeps the last indefinite Snackbar from showMessage so that onDestroyView can dismiss it.
     */
    private Snackbar snackbar;

    /**
     * Attaches an empty Bundle so getArguments returns a bundle here, which onDestroyView then
     * fills with the displayed biometric values.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle b = new Bundle();
        profileFragment.setArguments(b);
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Fails at once when the parent is not a ChildFragmentActions, because the title,
        // navigation and parameter calls below all go through it.
        if (!(getParentFragment() instanceof ChildFragmentActions)) {
            throw new RuntimeException(getParentFragment().toString() + " must implement" +
                    ChildFragmentActions.class.getSimpleName());
        }

        mListener = (ChildFragmentActions) getParentFragment();
        mListener.setScreenTitle(R.string.title_my_profile);
        mListener.setTitleColor(R.color.colorPrimary);
        mListener.hideBackButton();
        mListener.bringNavigationToFront();
        mListener.setNavigationBackground(android.R.color.white);

        TextView versionLabel = (TextView) view.findViewById(R.id.version_label);
        // Fills the version placeholder of the string resource with a fixed version text.
        versionLabel.setText(String.format(getString(R.string.version), "2.12.2"));

        // Captured by the pencil-button lambdas below, which use it to ask for the soft keyboard
        // on the field they have just enabled.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        App app = App.getApp(getContext());

        // Injection has to come before any listener or the parameter check below calls
        // mProfilePresenter, since the field is null until then.
        DaggerProfileComponent.builder()
                .appComponent(app.appComponent)
                .profileModule(new ProfileModule(this))
                .build()
                .inject(this);

        mProfileProgressBar = (ProgressBar) view.findViewById(R.id.profile_progress_bar);

        mDeviceDetailsView = view.findViewById(R.id.device_details);
        mDeviceButton = (Button) view.findViewById(R.id.device_button);
        mDeviceName = (TextView) view.findViewById(R.id.device_name);
        mDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onDeviceButtonClicked();
            }
        });

        // When the parent holds any of the four returned values, an edit screen opened from here
        // has just finished, so the edit form is reopened through the presenter.
        if (mListener.fragmentParameterExists(AGE_VALUE) || mListener.fragmentParameterExists(WEIGHT_VALUE) ||
                mListener.fragmentParameterExists(HEIGHT_VALUE) ||
                mListener.fragmentParameterExists(GENDER_VALUE)) {
            mProfilePresenter.onEditProfileButtonClicked();
        }

        Button logOut = (Button) view.findViewById(R.id.logout_button);
        // Logout needs confirmation in a dialog that can't be cancelled by tapping outside; only
        // OK reaches the presenter, and Cancel just dismisses.
        logOut.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.are_you_sure_title));

            builder.setPositiveButton(getString(R.string.ok_label), (dialog, which) -> mProfilePresenter.onLogoutClicked(getContext()))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        });

        final Button unitsButton = (Button) view.findViewById(R.id.units_button_plus);
        final View unitsContent = view.findViewById(R.id.units_content);

        Button languageButton = (Button) view.findViewById(R.id.language_button);
        languageButton.setOnClickListener(v -> mProfilePresenter.onLanguageButtonClicked());

        Button privacyButton = (Button) view.findViewById(R.id.privacy_link_button);
        // Both link buttons push a web view fragment for a fixed address through the parent, and
        // do nothing once the listener is gone.
        privacyButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGoToNextFragment(ProfileWebViewFragment.newInstance("https://www.wristapp.example/privacy-notice"));
            }
        });

        Button aboutButton = (Button) view.findViewById(R.id.about_link_button);
        aboutButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGoToNextFragment(ProfileWebViewFragment.newInstance("https://www.wristapp.example/"));
            }
        });

        Button changePasswordButton = (Button) view.findViewById(R.id.change_password_button);
        changePasswordButton.setOnClickListener(v -> mProfilePresenter.onChangePasswordButtonClicked());

        mAddDeviceButton = (Button) view.findViewById(R.id.add_device_button);
        mAddDeviceButton.setOnClickListener(v -> mProfilePresenter.onAddDeviceButtonClicked());

        // The units section is shown with a fade but hidden with no animation.
        unitsButton.setOnClickListener(v -> {
            if (mUnitsExpanded) {
                hide(unitsContent);
                unitsButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_plus));
                mUnitsExpanded = false;
            } else {
                show(unitsContent);
                unitsButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_minus));
                mUnitsExpanded = true;
            }
        });

        mCaloriesEdit = (EditText) view.findViewById(R.id.current_calories_edit);
        // Each goal field works the same way. Its edit button enables it, focuses it and asks for
        // the keyboard. Done then disables it again and passes the raw text to the presenter,
        // returning true so that the IME action is consumed. Any other action returns false and
        // falls through to default handling.
        mCaloriesEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mCaloriesEdit.setEnabled(false);
                mProfilePresenter.onCaloriesChanged(mCaloriesEdit.getText().toString(), getContext());
                handled = true;
            }
            return handled;
        });

        Button editCalorieUnit = (Button) view.findViewById(R.id.calories_button);
        editCalorieUnit.setOnClickListener(v -> {
            mCaloriesEdit.setEnabled(true);
            mCaloriesEdit.requestFocus();
            imm.showSoftInput(mCaloriesEdit, InputMethodManager.SHOW_IMPLICIT);
        });

        mCaloriesUnitText = (TextView) view.findViewById(R.id.calories_unit_text);

        mStepsEdit = (EditText) view.findViewById(R.id.current_steps_edit);
        // Steps follow the same enable, Done, disable cycle as calories; the unparsed text goes to
        // onStepsChanged.
        mStepsEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mStepsEdit.setEnabled(false);
                mProfilePresenter.onStepsChanged(mStepsEdit.getText().toString(), getContext());
                handled = true;
            }
            return handled;
        });

        Button editStepsUnit = (Button) view.findViewById(R.id.steps_button);
        editStepsUnit.setOnClickListener(v -> {
            mStepsEdit.setEnabled(true);
            mStepsEdit.requestFocus();
            imm.showSoftInput(mStepsEdit, InputMethodManager.SHOW_IMPLICIT);
        });

        mDistanceTextNumber = (TextView) view.findViewById(R.id.distance_unit_text);
        mDistanceEdit = (EditText) view.findViewById(R.id.current_distance_edit);
        // Distance follows the same cycle; the edit text holds the number, and the unit sits in
        // its own label.
        mDistanceEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mDistanceEdit.setEnabled(false);
                mProfilePresenter.onDistanceChanged(mDistanceEdit.getText().toString(), getContext());
                handled = true;
            }
            return handled;
        });

        Button editDistanceUnit = (Button) view.findViewById(R.id.distance_button);
        editDistanceUnit.setOnClickListener(v -> {
            mDistanceEdit.setEnabled(true);
            mDistanceEdit.requestFocus();
            imm.showSoftInput(mDistanceEdit, InputMethodManager.SHOW_IMPLICIT);
        });

        final Button goalsButton = (Button) view.findViewById(R.id.activity_goals_button_plus);
        final View goalsContent = view.findViewById(R.id.activity_goals_content);
        // Same toggle as the units section, tracked by mGoalsExpanded.
        goalsButton.setOnClickListener(v -> {
            if (mGoalsExpanded) {
                hide(goalsContent);
                goalsButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_plus));
                mGoalsExpanded = false;
            } else {
                show(goalsContent);
                goalsButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_minus));
                mGoalsExpanded = true;
            }
        });

        // The init helpers bind the edit-form and unit widgets before the parameter values are
        // forwarded, and onScreenLaunched runs last, so the presenter's callbacks find every view
        // bound.
        initBiometricsButtons(view);
        initEditProfileViewsAndButtons(view, imm);
        getTextFieldValues();

        mProfilePresenter.onScreenLaunched(getContext());

        return view;
    }

    /**
     * Each value is read and removed from the parent's store, so a returned value is consumed once
     * and will not reopen the edit form on a later launch. The casts expect age as Integer, gender
     * as String and weight and height as Float; a value of another type throws ClassCastException.
     * The fragment's arguments go along to the presenter.
     */
    private void getTextFieldValues() {
        if (mListener.fragmentParameterExists(AGE_VALUE) || mListener.fragmentParameterExists(WEIGHT_VALUE) ||
                mListener.fragmentParameterExists(HEIGHT_VALUE) ||
                mListener.fragmentParameterExists(GENDER_VALUE)) {
            Integer age = (Integer) mListener.removeFragmentParameter(AGE_VALUE);
            String gender = (String) mListener.removeFragmentParameter(GENDER_VALUE);
            Float weight = (Float) mListener.removeFragmentParameter(WEIGHT_VALUE);
            Float height = (Float) mListener.removeFragmentParameter(HEIGHT_VALUE);

            mProfilePresenter.onValuesChanged(age, gender, weight, height, getArguments());
        }
    }

    /**
     * Before the listener is dropped, the displayed age, gender, weight and height are saved as
     * strings into the arguments bundle. These are the same keys the parent store uses, but they
     * live in a different bundle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getArguments() != null) {
            getArguments().putString(AGE_VALUE, mAgeText.getText().toString());
            getArguments().putString(GENDER_VALUE, mGenderText.getText().toString());
            getArguments().putString(WEIGHT_VALUE, mWeightText.getText().toString());
            getArguments().putString(HEIGHT_VALUE, mHeightText.getText().toString());
        }
        if (snackbar != null) snackbar.dismiss();
        // Cleared last so that later presenter callbacks see null and skip navigation instead of
        // reaching a detached parent.
        mListener = null;
    }

    /**
     * Binds the read-only profile panel and the edit panel, and wires the buttons that move
     * between them or open one biometric screen each.
     */
    private void initEditProfileViewsAndButtons(View view, final InputMethodManager imm) {
        mProfileDetails = view.findViewById(R.id.profile_info_details);
        mEditProfileDetails = view.findViewById(R.id.edit_profile_details);
        Button showEditButton = (Button) view.findViewById(R.id.edit_profile_button);

        showEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onEditProfileButtonClicked();
            }
        });

        Button cancelButton = (Button) view.findViewById(R.id.edit_profile_cancel_button);
        Button saveButton = (Button) view.findViewById(R.id.edit_profile_save_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onEditProfileCancelButtonClicked();
            }
        });

        // The presenter gets the name and the four displayed values as text first, then the save
        // signal, so the values are in place when saving starts.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onUserInfoChanged(
                        mUserNameEdit.getText().toString(), mAgeText.getText().toString(),
                        mGenderText.getText().toString(), mWeightText.getText().toString(),
                        mHeightText.getText().toString()
                );
                mProfilePresenter.onEditProfileSaveButtonClicked();
            }
        });

        mUserNameEdit = (EditText) view.findViewById(R.id.user_name_edit);
        // Done on the name field only disables it; the name is read again from the field when Save
        // is pressed.
        mUserNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mUserNameEdit.setEnabled(false);
                    handled = true;
                }
                return handled;
            }
        });

        Button editNameButton = (Button) view.findViewById(R.id.edit_name_button);
        editNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserNameEdit.setEnabled(true);
                mUserNameEdit.requestFocus();
                imm.showSoftInput(mUserNameEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        mAgeText = (TextView) view.findViewById(R.id.current_age_info);
        mGenderText = (TextView) view.findViewById(R.id.current_gender_info);
        mWeightText = (TextView) view.findViewById(R.id.current_weight_info);
        mHeightText = (TextView) view.findViewById(R.id.current_height_info);

        mWeightUnitText = (TextView) view.findViewById(R.id.weight_unit_info);
        mHeightUnitText = (TextView) view.findViewById(R.id.height_unit_info);

        Button editAgeButton = (Button) view.findViewById(R.id.age_button);
        Button editGenderButton = (Button) view.findViewById(R.id.gender_button);
        Button editHeightButton = (Button) view.findViewById(R.id.height_button);
        Button editWeightButton = (Button) view.findViewById(R.id.weight_button);
        Button editProfilePictureButton = (Button) view.findViewById(R.id.edit_photo_button);

        editAgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onShowAgeScreen();
            }
        });

        // Unlike the age, height and weight buttons, the gender button does nothing once the
        // listener has been cleared.
        editGenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mProfilePresenter.onShowGenderScreeButtonClicked();
                }
            }
        });

        editHeightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onShowHeightScreenButtonClicked();
            }
        });

        editWeightButton.setOnClickListener(v -> mProfilePresenter.onShowWeightScreenButtonClicked());

        // Builds a two-row chooser dialog. The tapped row index picks the source in the order the
        // rows were added: 0 is the camera and 1 is the gallery.
        editProfilePictureButton.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose your photo");
            builder.setCancelable(true);

            List<Pair<String, Integer>> pictures = new ArrayList<>();
            pictures.add(new Pair("Take a photo", R.drawable.ic_menu_camera));
            pictures.add(new Pair("Choose from gallery", R.drawable.ic_menu_gallery));

            builder.setAdapter(new PickerAdapter(getContext(), pictures), (dialog, which) -> {
                switch (which) {
                    case 0:
                        mProfilePresenter.onEditPhotoClicked(getContext(), Sources.CAMERA);
                        break;
                    case 1:
                        mProfilePresenter.onEditPhotoClicked(getContext(), Sources.GALLERY);
                        break;
                }
            });
            builder.show();
        });
    }

    /**
     * Relies on the child fragment that addProfilePictureFragment placed in the picture container.
     */
    private void changeProfileImage(String imageUrl) {
        getProfilePictureFragment().setImage(imageUrl);
    }

    /**
     * Looks the child up by container id, so it returns whatever fragment the last posted
     * transaction put there.
     */
    private ProfilePictureFragment getProfilePictureFragment() {
        return (ProfilePictureFragment)
                getChildFragmentManager().findFragmentById(R.id.profile_picture_content);
    }

    /**
     * The read-only and edit panels are kept mutually exclusive, and GONE also removes the hidden
     * panel from the layout.
     */
    private void showEditProfile() {
        mProfileDetails.setVisibility(View.GONE);
        mEditProfileDetails.setVisibility(View.VISIBLE);
    }

    private void hideEditProfile() {
        mProfileDetails.setVisibility(View.VISIBLE);
        mEditProfileDetails.setVisibility(View.GONE);
    }

    @Override
    public void showProfileInfoDetails() {
        hideEditProfile();
    }

    /**
     * The height text must hold a number Float.parseFloat accepts. When isMetric is false, it holds
     * feet and inches joined by a dot, passed on in inches; for example, "5.11" is passed as 71.
     */
    @Override
    public void showHeightScreen(boolean isMetric) {
        if (mListener != null) {
            float height;
            if (isMetric) {
                height = Float.parseFloat(mHeightText.getText().toString());
            } else {
                String[] feetAndInches = mHeightText.getText().toString().split("\\.");
                // A label with no dot counts its inches as 0; for example, "6" gives 6 * 12 + 0 =
                // 72.
                height = Integer.parseInt(feetAndInches[0]) * 12 + (feetAndInches.length > 1 ? Integer.parseInt(feetAndInches[1]) : 0);
            }
            mListener.onGoToNextFragment(UserBiometricsFragment.newInstance(MetricsConstants.ModelType.HEIGHT, isMetric, height));
        }
    }

    @Override
    public void showAgeScreen() {
        // Age always goes with false for the metric flag, and the displayed text must parse as a
        // float, for example "34" becomes 34.0.
        if (mListener != null) {

            mListener.onGoToNextFragment(UserBiometricsFragment.newInstance
                    (MetricsConstants.ModelType.AGE, false, Float.parseFloat(mAgeText.getText().toString())));
        }
    }

    @Override
    public void showWeightScreen(boolean isMetric) {
        // The displayed weight text is parsed as a float and passed on together with the current
        // unit flag.
        if (mListener != null) {
            mListener.onGoToNextFragment(UserBiometricsFragment.newInstance
                    (MetricsConstants.ModelType.WEIGHT, isMetric, Float.parseFloat(mWeightText.getText().toString())));
        }
    }

    /**
     * The unit buttons send true for metric and false for US units. The hour buttons send the
     * literal strings "12-hour" and "24-hour", which the presenter receives unchanged.
     */
    private void initBiometricsButtons(View view) {
        mMetricUnitsButton = (Button) view.findViewById(R.id.metric_units_button);
        mUSUnitsButton = (Button) view.findViewById(R.id.us_units_button);
        mTwelveHourButton = (Button) view.findViewById(R.id.hour_format_12_button);
        mTwentyFourHourButton = (Button) view.findViewById(R.id.hour_format_24_button);

        mMetricUnitsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onSelectedUnitChanged(true, getContext());
            }
        });

        mUSUnitsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onSelectedUnitChanged(false, getContext());
            }
        });

        mTwelveHourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onHourFormatChanged("12-hour", getContext());
            }
        });

        mTwentyFourHourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProfilePresenter.onHourFormatChanged("24-hour", getContext());
            }
        });
    }

    @Override
    public void selectHourFormatButton(boolean is12HourFormatSelected) {
        if (is12HourFormatSelected) {
            selectButton(mTwelveHourButton);
            unSelectButton(mTwentyFourHourButton);
        } else {
            selectButton(mTwentyFourHourButton);
            unSelectButton(mTwelveHourButton);
        }
    }

    @Override
    public void openChangePasswordScreen() {
        if (mListener != null) {
            mListener.onGoToNextFragment(ChangePasswordFragment.newInstance());
        }
    }

    @Override
    public void showEditProfileScreen(String userName, String age, String gender, String weight, String height, String weightUnit, String heightUnit) {
        mAgeText.setText(age);
        mGenderText.setText(gender);
        mWeightText.setText(weight);
        mHeightText.setText(height);
        getProfilePictureFragment().setName(userName);
        mUserNameEdit.setText(userName);
        mWeightUnitText.setText(weightUnit);
        mHeightUnitText.setText(heightUnit);
        showEditProfile();
    }

    @Override
    public void openDeviceScreen() {
        if (mListener != null) {
            mListener.onGoToNextFragment(DeviceFragment.newInstance());
        }
    }

    @Override
    public void updateProfileImage(String imageUrl) {
        changeProfileImage(imageUrl);
    }

    @Override
    public void onProfileUpdated(String userName) {
        if (userName != null) {
            getProfilePictureFragment().setName(userName);
        }

        hideEditProfile();
    }

    @Override
    public void showProgress() {
        mProfileDetails.setAlpha(0.5f);
        mEditProfileDetails.setAlpha(0.5f);
        mProfileProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProfileDetails.setAlpha(1.0f);
        mEditProfileDetails.setAlpha(1.0f);
        mProfileProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showGenderScreen() {
        if (mListener != null) {
            UserProfileService.Gender gender = UserProfileService.Gender.MALE;

            if (UserProfileService.Gender.FEMALE.name()
                    .equalsIgnoreCase(mGenderText.getText().toString())) {

                gender = UserProfileService.Gender.FEMALE;
            }

            mListener.onGoToNextFragment(SelectGenderFragment.newInstance(gender));
        }
    }

    @Override
    public void selectBiometricsButtons(boolean isMetricSelected) {
        if (isMetricSelected) {
            selectButton(mMetricUnitsButton);
            unSelectButton(mUSUnitsButton);
        } else {
            selectButton(mUSUnitsButton);
            unSelectButton(mMetricUnitsButton);
        }
    }

    /**
     * Selection is shown only by the background drawable; the buttons stay clickable in both
     * states.
     */
    private void selectButton(Button button) {
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
    }

    private void unSelectButton(Button button) {
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.framed_item));
    }

    /**
     * The view becomes visible at once while a one-second alpha animation from 0 to 1, slowing
     * toward its end, plays on it.
     */
    public void show(final View v) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        v.startAnimation(fadeIn);
        v.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("SameParameterValue")
    public void expandOrCollapse(final View v, String exp_or_colpse) {
        TranslateAnimation anim = null;
        if (exp_or_colpse.equals("expand")) {
            anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, v.getHeight());
            v.setVisibility(View.VISIBLE);
        } else {
            anim = new TranslateAnimation(0.0f, 0.0f, v.getHeight(), 0.0f);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                }
            });
        }

        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(anim);
    }

    /**
     * Hides the view at once, with no animation.
     */
    public void hide(final View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Puts a new picture fragment into the container, adding it when the container is empty and
     * replacing it otherwise. The transaction is posted to the main looper, so it runs after the
     * current call returns.
     */
    private void addProfilePictureFragment(final String userName, final int rank, final String imageUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after the fragment has been detached; in that case
                // the child fragment manager can't be used, so it returns early.
                if (!ProfileFragment.this.isAdded()) return;

                FragmentManager childFragmentManager = getChildFragmentManager();
                Fragment currentFragment = childFragmentManager.findFragmentById(R.id.profile_picture_content);
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                ProfilePictureFragment fragment = ProfilePictureFragment.newInstance(userName, rank, imageUrl);

                if (currentFragment == null) {
                    fragmentTransaction
                            .add(R.id.profile_picture_content, fragment, fragment.getClass().getSimpleName());
                } else {
                    fragmentTransaction
                            .replace(R.id.profile_picture_content, fragment, fragment.getClass().getSimpleName());
                }
                // commitAllowingStateLoss lets the transaction go through even when the state has
                // already been saved, where a plain commit would throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void showUserDetails(@Nullable String username, int rank, String imageUrl, boolean isMetric,
                                boolean is12HourFormatSelected, @Nullable String deviceName,
                                @NonNull String steps, @NonNull String calories, @NonNull String distance,
                                @NonNull String distanceUnit, @NonNull String caloriesUnit) {
        addProfilePictureFragment(username, rank, imageUrl);
        selectBiometricsButtons(isMetric);

        if (is12HourFormatSelected) {
            selectButton(mTwelveHourButton);
            unSelectButton(mTwentyFourHourButton);
        } else {
            selectButton(mTwentyFourHourButton);
            unSelectButton(mTwelveHourButton);
        }

        // The device row is switched on only when a device name arrives; a null name leaves
        // whatever visibility the row already had.
        if (deviceName != null) {
            mAddDeviceButton.setVisibility(View.GONE);
            mDeviceDetailsView.setVisibility(View.VISIBLE);
            mDeviceName.setText(deviceName);
        }

        mStepsEdit.setText(steps);
        mCaloriesEdit.setText(calories);

        // The distance number is placed into the distance_goal_number format string before it is
        // shown in the edit field.
        mDistanceEdit.setText(
                String.format(getString(R.string.distance_goal_number), distance));
        mDistanceTextNumber.setText(distanceUnit);
        mCaloriesUnitText.setText(caloriesUnit);
    }

    @Override
    public void onGoToStartScreen() {
        getActivity().finish();
        startActivity(new Intent(getActivity(), RegistrationActivity.class));
    }

    @Override
    public void openLanguageScreen() {
        if (mListener != null) {
            mListener.onGoToNextFragment(LanguageFragment.newInstance());
        }
    }

    @Override
    public void showMessage(String message) {
        if (getView() != null) {
            snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    @Override
    public void showPhotoSelectError(String message) {
    }

    /**
     * Row adapter for the photo chooser. Each Pair holds a label as first and a drawable resource
     * id as second.
     */
    public static class PickerAdapter extends ArrayAdapter<Pair<String, Integer>> {
        private Context mContext;
        private List<Pair<String, Integer>> mPickerList = new ArrayList<>();

        public PickerAdapter(@NonNull Context context, List<Pair<String, Integer>> items) {
            // Passes 0 as the row layout because getView inflates its own picker layout.
            super(context, 0, items);
            mContext = context;
            mPickerList = items;
        }

        @Override
        @NonNull
        public View getView(final int position,
                            @Nullable View convertView,
                            @NonNull ViewGroup parent) {
            // Reuses the recycled row when one is offered, and inflates a new one only when
            // convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.picker_item_layout, parent, false);
            }

            Pair<String, Integer> option = mPickerList.get(position);

            ImageView photo = (ImageView) convertView.findViewById(R.id.picker_photo);
            // The icon is set as the image view's background from the pair's resource id, and the
            // label goes into the text view.
            photo.setBackground(ContextCompat.getDrawable(mContext, option.second));
            TextView size = (TextView) convertView.findViewById(R.id.picker_name);
            size.setText(option.first);


            return convertView;
        }
    }

    @Override
    public void openPairingScreen() {
        startActivity(new Intent(getActivity(), PairingActivity.class));
    }
}
