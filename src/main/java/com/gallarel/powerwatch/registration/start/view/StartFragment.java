/*
 * Shows the registration start screen and acts as the view for StartPresenter. onCreateView
 * injects a new presenter for this view, wires the three buttons and tells the presenter that the
 * screen has launched. Navigation goes through the host activity's ChildFragmentActions listener,
 * which onAttach sets and onDetach clears. Facebook login results reach the presenter through
 * onActivityResult.
 */
package com.gallarel.powerwatch.registration.start.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;
import com.gallarel.powerwatch.registration.login.view.LoginFragment;
import com.gallarel.powerwatch.registration.signUp.view.SignUpFragment;
import com.gallarel.powerwatch.registration.start.StartContract;
import com.gallarel.powerwatch.registration.start.di.DaggerStartComponent;
import com.gallarel.powerwatch.registration.start.di.StartModule;

import javax.inject.Inject;

/**
 * First registration screen: sign up with e-mail, log in, or log in with Facebook.
 */
public class StartFragment extends CommonCloudCommunicationActions implements StartContract.StartScreen {

    /**
     * Set by the component in onCreateView; it is null until the first view has been created.
     */
    @Inject
    StartContract.StartUserActions mStartPresenter;

    /**
     * Null between onDetach and onAttach, so every use of it checks for null first.
     */
    private ChildFragmentActions mListener;

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start, container, false);

        // Inject presenter.
        App app = App.getApp(getContext());
        // Injection must finish before the click listeners and onScreenLaunched below use
        // mStartPresenter.
        DaggerStartComponent.builder()
                .appComponent(app.appComponent)
                .startModule(new StartModule(this))
                .build()
                .inject(this);

        mDetails = (ViewGroup) view.findViewById(R.id.start_details);
        mProgressBar = (ProgressBar) view.findViewById(R.id.start_progress);
        // E-mail sign-up opens the same sign-up screen as the Facebook path, with name, e-mail and
        // photo all null.
        view.findViewById(R.id.start_sign_up_button).setOnClickListener(view1 -> goToSignUpScreen(null, null, null));
        view.findViewById(R.id.start_login_button).setOnClickListener(view12 -> {
            if (mListener != null) {
                mListener.onGoToNextFragment(LoginFragment.newInstance(null));
            }
        });
        view.findViewById(R.id.start_facebook_button).setOnClickListener(view13 -> mStartPresenter.onFBLoginClicked());

        // Runs on every view creation, so each recreated view registers the Facebook callback
        // again through its new presenter.
        mStartPresenter.onScreenLaunched();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChildFragmentActions; any other host fails at attach
        // time with a RuntimeException.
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
        // Runs on every onStart, so the bar is reset each time this screen becomes visible again.
        super.onStart();
        if (mListener != null) {
            mListener.hideBackButton();
            mListener.hideNextButton();
            mListener.setScreenTitle(R.string.start_screen_title);
        }
    }

    @Override
    public void goToDashboardScreen() {
        // As after an e-mail login: the registration activity leaves the back stack.
        getActivity().finish();
        // The activity is still used after finish(), which works because finish() only schedules
        // the activity's end.
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    @Override
    public void goToSignUpScreen(String name, String email, String photoRef) {
        if (mListener != null) {
            // Does nothing while detached, so a login result that arrives then is dropped.
            mListener.onGoToNextFragment(SignUpFragment.newInstance(name, email, photoRef));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded after the base handling; the presenter passes it on to Facebook's
        // CallbackManager.
        super.onActivityResult(requestCode, resultCode, data);
        mStartPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new presenter is injected with each view, so each one ends with its view.
        mStartPresenter.onScreenDestroyed();
    }
}
