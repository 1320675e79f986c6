/*
 * Gender-selection screen of registration: it shows male and female buttons, highlights the
 * current choice and keeps it in mSelectedGender. At view creation it binds to whichever host
 * implements ChildFragmentActions, gets its presenter injected, and preselects the gender passed
 * to newInstance, or male. Next and back both hand the choice to the host as a lower-case
 * parameter. Next also passes it to the presenter, which calls back openProfileUpdateScreen to
 * move on to the age step.
 */
package com.gallarel.powerwatch.registration.selectgender.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.MetricsConstants;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;
import com.gallarel.powerwatch.registration.selectgender.SelectGenderContract;
import com.gallarel.powerwatch.registration.selectgender.di.DaggerSelectGenderComponent;
import com.gallarel.powerwatch.registration.selectgender.di.SelectGenderModule;
import com.gallarel.powerwatch.userprofile.update.view.UserBiometricsFragment;

import javax.inject.Inject;

public class SelectGenderFragment extends CommonCloudCommunicationActions implements ActivityNavigationActions, SelectGenderContract.SelectGenderScreen {

    /**
     * Host that receives navigation calls and parameters. It is set in onCreateView from the
     * parent fragment first and otherwise from the hosting context.
     */
    private ChildFragmentActions mListener;
    @Inject
    SelectGenderContract.SelectGenderUserActions mSelectGenderPresenter;
    /**
     * Current choice. After onCreateView it is never null, because it falls back to MALE.
     */
    private UserProfileService.Gender mSelectedGender;
    private Button mMaleButton;
    private Button mFemaleButton;

    /**
     * Stores the enum name under "gender" so onCreateView can turn it back with valueOf; for
     * example, FEMALE is stored as "FEMALE".
     */
    public static SelectGenderFragment newInstance(UserProfileService.Gender gender) {
        SelectGenderFragment fragment = new SelectGenderFragment();
        Bundle args = new Bundle();
        args.putString("gender", gender.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inside a parent fragment the host hides its next button. Hosted directly by a context,
        // it shows next and sets the settings title. Any other host fails fast with a
        // RuntimeException naming the missing interface.
        if (getParentFragment() != null && getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
            mListener.setNavigationBackground(android.R.color.transparent);
            mListener.hideNextButton();
            mListener.showBackButton();
        } else if (getContext() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getContext();
            mListener.showBackButton();
            mListener.showNextButton();
            mListener.setScreenTitle(R.string.settings_title);
        } else {
            throw new RuntimeException(getContext().toString()
                    + " must implement " + ChildFragmentActions.class.getSimpleName());
        }
        View view = inflater.inflate(R.layout.fragment_select_gender, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.main_title);
        TextView subtitleView = (TextView) view.findViewById(R.id.main_subtitle);
        titleView.setText(getString(R.string.lets_start));
        subtitleView.setText(getString(R.string.select_gender_subtitle));
        mMaleButton = (Button) view.findViewById(R.id.male_button);
        mFemaleButton = (Button) view.findViewById(R.id.female_button);
        // Builds a SelectGenderModule around this fragment on top of the app-wide component. This
        // must finish before the presenter is used on the next line.
        DaggerSelectGenderComponent.builder()
                .appComponent(App.getApp(getContext()).appComponent)
                .selectGenderModule(new SelectGenderModule(this))
                .build()
                .inject(this);
        mSelectGenderPresenter.onScreenLaunched();
        mMaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectGender(UserProfileService.Gender.MALE);
            }
        });
        mFemaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectGender(UserProfileService.Gender.FEMALE);
            }
        });
        // A stored name that matches no Gender constant makes valueOf throw
        // IllegalArgumentException.
        String gender = getArguments().getString("gender");
        if (gender != null) {
            mSelectedGender = UserProfileService.Gender.valueOf(gender);
        }
        if (mSelectedGender == null) {
            mSelectedGender = UserProfileService.Gender.MALE;
        }
        // Runs after the buttons are found, so the initial choice is visible at once. With no
        // argument, MALE stays selected and the male button gets the basic_button background.
        onSelectGender(mSelectedGender);
        return view;
    }

    @Override
    public void onNextButtonPressed() {
        if (mListener != null) {
            // For FEMALE the host receives "female" under GENDER_VALUE.
            mListener.putFragmentParameter("GENDER_VALUE", mSelectedGender.name().toLowerCase());
        }
        // The presenter saves the gender and then calls openProfileUpdateScreen on this fragment.
        mSelectGenderPresenter.onNextScreenClicked(mSelectedGender);
    }

    @Override
    public void onBackButtonPressed() {
        if (mListener != null) {
            mListener.putFragmentParameter("GENDER_VALUE", mSelectedGender.name().toLowerCase());
        }
    }

    @Override
    public void onSelectGender(UserProfileService.Gender selectedGender) {
        // Any value other than MALE, null included, selects FEMALE. Exactly one button always ends
        // up with basic_button and the other with framed_item.
        if (selectedGender == UserProfileService.Gender.MALE) {
            mMaleButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
            mFemaleButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.framed_item));
            mSelectedGender = UserProfileService.Gender.MALE;
        } else {
            mFemaleButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
            mMaleButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.framed_item));
            mSelectedGender = UserProfileService.Gender.FEMALE;
        }
    }

    @Override
    public void openProfileUpdateScreen() {
        if (mListener != null) {
            // Moves on to the age entry step, passing false and 18f as they stand.
            mListener.onGoToNextFragment(UserBiometricsFragment.newInstance(MetricsConstants.ModelType.AGE, false, 18f));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter close its Realm when the view goes away.
        mSelectGenderPresenter.onScreenDestroyed();
    }
}
