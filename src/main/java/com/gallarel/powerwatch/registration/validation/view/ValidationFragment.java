/*
 * Shows the step where a user enters the code emailed during sign-up and forwards button taps to a
 * presenter. The fragment builds that presenter through DaggerValidationComponent each time its
 * view is created. As the ValidationScreen, it turns presenter results into Snackbars and into
 * navigation through the host activity, which must implement ChildFragmentActions. The presenter
 * lives from onCreateView until onDestroyView, where it is destroyed together with the last
 * Snackbar.
 */
package com.gallarel.powerwatch.registration.validation.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;
import com.gallarel.powerwatch.registration.regsuccess.RegistrationSuccessFragment;
import com.gallarel.powerwatch.registration.validation.ValidationContract;
import com.gallarel.powerwatch.registration.validation.di.DaggerValidationComponent;
import com.gallarel.powerwatch.registration.validation.di.ValidationModule;

import javax.inject.Inject;

public class ValidationFragment extends CommonCloudCommunicationActions
        implements ValidationContract.ValidationScreen{
    /**
     * Argument key for the email shown in the first subtitle.
     */
    private static final String EMAIL_PARAM = "com.gallarel.powerwatch.email_string";

    @Inject
    ValidationContract.ValidationUserActions mValidationPresenter;

    private TextView mSubtitleView;
    /**
     * Set in onAttach and cleared in onDetach; calls through it are skipped while it is null.
     */
    private ChildFragmentActions mListener;
    /**
     * Only the latest Snackbar is kept, so onDestroyView dismisses that one alone.
     */
    private Snackbar snackbar;

    /**
     * The email goes into the arguments Bundle, so it comes back if the system recreates the
     * fragment.
     */
    public static ValidationFragment newInstance(String email) {
        ValidationFragment fragment = new ValidationFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL_PARAM, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_validation, container, false);
        String email;
        // With no arguments, the subtitle is built from an empty email until the presenter
        // supplies the user's own.
        if(getArguments()!=null){
            email = getArguments().getString(EMAIL_PARAM);
        }else{
            email = "";
        }
        // Injection has to happen before the click listeners and the onScreenLaunched call below,
        // because they all use mValidationPresenter. The module receives this fragment as its
        // screen.
        App app = App.getApp(getContext());
        DaggerValidationComponent.builder()
                .appComponent(app.appComponent)
                .validationModule(new ValidationModule(this))
                .build().inject(this);

       // Assigned into fields declared by the base class.
       mProgressBar = (ProgressBar)view.findViewById(R.id.email_validation_progress);
       mDetails = (ViewGroup) view.findViewById(R.id.validation_details);
       TextView mainTextView = (TextView) view.findViewById(R.id.main_title);
       mSubtitleView = (TextView) view.findViewById(R.id.main_subtitle);
       final EditText codeEditText = (EditText) view.findViewById(R.id.code_edit_text);

        mainTextView.setText(getActivity().getString(R.string.email_validation_title));
        // This subtitle uses the argument email, and onScreenLaunched may later replace it with
        // the stored user's email.
        mSubtitleView.setText(String.format(getActivity().getString(R.string.email_has_been_sent), email));

        view.findViewById(R.id.continue_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is trimmed here, so surrounding spaces don't count toward the
                        // presenter's four-character check: " 1234 " arrives as "1234" and passes.
                        mValidationPresenter.onContinueClicked(getContext(),
                                codeEditText.getText().toString().trim());
                    }
                });

        view.findViewById(R.id.resend_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mValidationPresenter.onResendCodeClicked(getContext());
                    }
                });
        mValidationPresenter.onScreenLaunched(getContext());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the host's title and buttons for this step only when a listener is attached.
        if(mListener != null) {
            mListener.setScreenTitle(R.string.sign_up_screen_title);
            mListener.showBackButton();
            mListener.hideNextButton();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException if the host cannot take navigation and toolbar calls.
        if(context instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement "
                    + ChildFragmentActions.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setSubTitle(String subTitle) {
        mSubtitleView.setText(subTitle);
    }

    @Override
    public void goToSignUpScreen() {
        // Returns to the previous screen by handing over to the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void goToRegistrationSuccessScreen(@NonNull String email) {
        // Skipped while detached, so a late success result does not navigate.
        if(mListener != null) {
            mListener.onGoToNextFragment(
                    RegistrationSuccessFragment.newInstance(email));
        }
    }

    @Override
    public void onConfirmCodeError(@NonNull String message) {
        // Results can arrive after the view is gone. Without a view, no Snackbar can be anchored,
        // so the message is dropped.
        if(getView() == null) return;
        snackbar = getSnackBar(message);
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }).show();
    }

    @Override
    public void onCodeValidationError(@NonNull String message) {
        // Same view check as onConfirmCodeError; this method carries the network and code-length
        // errors.
        if(getView() == null) return;
        snackbar = getSnackBar(message);
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }).show();
    }

    @Override
    public void showResendCodeSuccessful(@NonNull String message) {
        // Carries the message built from the user's email after a successful resend.
        if(getView() == null) return;
        snackbar = getSnackBar(message);
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }).show();
    }

    /**
     * Anchored to the fragment's root view. LENGTH_INDEFINITE keeps the message visible until OK
     * is tapped or onDestroyView dismisses it.
     */
    private Snackbar getSnackBar(String message) {
        return Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter was injected for this view and goes with it.
        mValidationPresenter.onDestroy();
        // Null until the first message has been shown.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
