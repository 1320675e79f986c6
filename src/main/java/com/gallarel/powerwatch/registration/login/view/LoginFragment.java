/*
 * Runs the login screen and hands the user's input to a presenter that reports back through this
 * class's LoginScreen callbacks. onCreateView inflates the layout, builds a DaggerLoginComponent
 * with this fragment as the screen, and sends the trimmed email and password to the presenter when
 * login is tapped. The presenter answers through onLoginSuccessful, onValidationError or
 * goToValidationScreen. All navigation goes through the ChildFragmentActions host set in onAttach
 * and cleared in onDetach, so each navigation call checks it for null first.
 */
package com.gallarel.powerwatch.registration.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;
import com.gallarel.powerwatch.registration.forgotpassword.view.ForgotPasswordFragment;
import com.gallarel.powerwatch.registration.login.LoginContract;
import com.gallarel.powerwatch.registration.login.di.DaggerLoginComponent;
import com.gallarel.powerwatch.registration.login.di.LoginModule;
import com.gallarel.powerwatch.registration.validation.view.ValidationFragment;

import javax.inject.Inject;

public class LoginFragment extends CommonCloudCommunicationActions implements LoginContract.LoginScreen {

    @Inject
    LoginContract.LoginUserActions mLoginPresenter;
    /**
     * Holds the snackbar shown last, so that its OK action and onDestroyView can dismiss it.
     */
    private Snackbar snackbar;
    /**
     * Bundle key for the optional error message; onStart reads it back from the fragment's
     * arguments.
     */
    private static final String ERROR_MESSAGE_PARAM = "com.gallarel.powerwatch.ERROR_MESSAGE";
    private ChildFragmentActions mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param errorMessage to be displayed after login
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(@Nullable String errorMessage) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        // A null errorMessage is stored as null, so onStart shows no snackbar for it.
        args.putString(ERROR_MESSAGE_PARAM, errorMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.main_title);
        TextView subTitleText = (TextView) view.findViewById(R.id.main_subtitle);
        titleText.setText(getActivity().getString(R.string.welcome_back));
        subTitleText.setText(getActivity().getString(R.string.enter_details));

        mDetails = (ViewGroup) view.findViewById(R.id.login_details);
        mProgressBar = (ProgressBar) view.findViewById(R.id.login_progress);

        // Injection runs on every view creation, and mLoginPresenter is only set from this point
        // on; this fragment goes into LoginModule as the screen the presenter calls back.
        App app = App.getApp(getContext());
        DaggerLoginComponent.builder()
                .appComponent(app.appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);

        final EditText email = (EditText) view.findViewById(R.id.email_edit_text);
        final EditText password = (EditText) view.findViewById(R.id.password_edit_text);

        view.findViewById(R.id.login_button).setOnClickListener(view1 -> mLoginPresenter.onLoginClicked(
                getContext(), email.getText().toString().trim(), password.getText().toString().trim()));
        view.findViewById(R.id.forgot_password_text).setOnClickListener(view12 -> {
            if (mListener != null) {
                mListener.onGoToNextFragment(ForgotPasswordFragment.newInstance());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.showBackButton();
            mListener.setScreenTitle(R.string.login_title);
        }
        // The argument is never cleared, so the same error snackbar appears on every start while
        // it is set, such as each time the app comes back to the foreground.
        if (getArguments() != null) {
            String error = getArguments().getString(ERROR_MESSAGE_PARAM);
            if (error != null) {
                onValidationError(error);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChildFragmentActions; any other host fails at attach
        // time instead of failing later during navigation.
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
    public void onLoginSuccessful() {
        // The current activity finishes before MainActivity starts, so pressing back from the main
        // screen does not return to login.
        getActivity().finish();
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @Override
    public void onValidationError(@NonNull String error) {
        // A presenter callback can arrive after the view is gone, and Snackbar.make needs a view
        // to attach to.
        if (getView() == null) {
            return;
        }
        snackbar = getSnackBar(error);
        // Lets the message wrap onto as many as three lines, so a long server error stays
        // readable.
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setMaxLines(3);
        snackbar.setAction("OK", view -> {
            snackbar.dismiss();
        });
        snackbar.show();
    }

    @Override
    public void goToValidationScreen(String email) {
        if (mListener != null) {
            mListener.onGoToNextFragment(ValidationFragment.newInstance(email));
        }
    }

    private Snackbar getSnackBar(String error) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until OK is tapped or onDestroyView
        // dismisses it.
        return Snackbar.make(getView(), error, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter was injected for this view and goes with it.
        mLoginPresenter.onDestroy();
        // snackbar stays null until the first error is shown.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
