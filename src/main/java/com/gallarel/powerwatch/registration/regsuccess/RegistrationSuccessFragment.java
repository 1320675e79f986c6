/*
 * Shows the screen that confirms registration and moves the user on to gender selection.
 * onCreateView reads the email from the arguments and formats it into the subtitle text. Continue
 * tells the host to open SelectGenderFragment with MALE preset. Every onStart sets the host's
 * title and background and hides its back and next buttons. The host is captured in onAttach and
 * cleared in onDetach, and the click handler checks it for null.
 */
package com.gallarel.powerwatch.registration.regsuccess;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.registration.selectgender.view.SelectGenderFragment;

public class RegistrationSuccessFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the email and onCreateView reads it.
     */
    private static final String EMAIL_BUNDLE_PARAM = "com.gallarel.powerwatch.EMAIL_PARAM";
    private ChildFragmentActions mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param email shown in the registration success message.
     * @return A new instance of fragment RegistrationSuccessFragment.
     */
    public static RegistrationSuccessFragment newInstance(@NonNull String email) {
        RegistrationSuccessFragment fragment = new RegistrationSuccessFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL_BUNDLE_PARAM, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the fragment has no arguments at all, the message is formatted with an empty email.
        String email = "";
        if (getArguments() != null) {
            email = getArguments().getString(EMAIL_BUNDLE_PARAM);
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_registration_success, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.main_title);
        TextView subTitleText = (TextView) view.findViewById(R.id.main_subtitle);

        titleText.setText(getString(R.string.thank_you));
        subTitleText.setText(String.format(getString(R.string.registration_success_text), email));

        view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The next screen always starts with MALE preselected, whatever the user
                    // entered before.
                    mListener.onGoToNextFragment(SelectGenderFragment.newInstance(UserProfileService.Gender.MALE));
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.setScreenTitle(R.string.powerwatch_activation);
            mListener.setBackground(R.drawable.app_main_background);
            mListener.hideBackButton();
            mListener.hideNextButton();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same host rule as the other registration screens: a host that does not implement
        // ChildFragmentActions fails as soon as the fragment attaches.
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
}
