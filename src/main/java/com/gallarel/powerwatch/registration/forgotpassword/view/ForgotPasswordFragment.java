/*
 * Lets the user ask for a password reset by email and shows the outcome in snackbars that stay
 * until dismissed. The host must implement ChildFragmentActions, which onAttach checks.
 * onCreateView builds the Dagger component with this fragment as the screen and injects the
 * presenter, then wires the reset button to it. The presenter calls back into goToLoginScreen,
 * onValidationError and showMessage. The snackbar field is shared by those callbacks so that
 * onDestroyView can dismiss whatever is still on screen.
 */
package com.gallarel.powerwatch.registration.forgotpassword.view;

import android.content.Context;
import android.os.Bundle;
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
import com.gallarel.powerwatch.registration.forgotpassword.ForgotPasswordContract;
import com.gallarel.powerwatch.registration.forgotpassword.di.DaggerForgotPasswordComponent;
import com.gallarel.powerwatch.registration.forgotpassword.di.ForgotPasswordModule;

import javax.inject.Inject;

public class ForgotPasswordFragment extends CommonCloudCommunicationActions implements ForgotPasswordContract.ForgotPasswordScreen {

    /**
     * Set by the inject call in onCreateView, so it is null until the view exists; the reset
     * button that uses it is wired only after injection.
     */
    @Inject
    ForgotPasswordContract.ForgotPasswordUserActions mForgotPasswordPresenter;

    /**
     * The host activity, cast in onAttach and cleared in onDetach; callbacks check it for null
     * because they can arrive while detached.
     */
    private ChildFragmentActions mListener;

    /**
     * The snackbar shown last; each new message replaces this reference, and onDestroyView
     * dismisses whatever it holds.
     */
    private Snackbar snackbar;

    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        // An empty bundle, so getArguments() returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        App app = App.getApp(getContext());

        TextView mainTitle = view.findViewById(R.id.main_title);
        TextView mainSubtitle = view.findViewById(R.id.main_subtitle);
        mainTitle.setText(getContext().getString(R.string.reset_password_title));
        mainSubtitle.setText(getContext().getString(R.string.enter_details));

        // These fields are not declared here, so they come from the base class.
        mDetails = view.findViewById(R.id.forgot_pass_details);
        mProgressBar = view.findViewById(R.id.forgot_pass_progress);

        // Injection must run before the click listener below can fire, since the listener calls
        // the presenter; the module receives this fragment as the screen the presenter reports to.
        DaggerForgotPasswordComponent.builder()
                .appComponent(app.appComponent)
                .forgotPasswordModule(new ForgotPasswordModule(this))
                .build()
                .inject(this);

        EditText emailEditText = view.findViewById(R.id.email_edit_text);
        View resetPassBtn = view.findViewById(R.id.reset_pass_button);
        resetPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForgotPasswordPresenter.onResetPasswordClicked(
                        getContext(),
                        emailEditText.getText().toString().trim()
                );

            }
        });


        return view;
    }

    @Override
    public void onStart(){
        super.onStart();
        if (mListener != null) {
            // This runs on every start, so the title is restored when the user returns to this
            // screen.
            mListener.setScreenTitle(R.string.forgot_password_title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails fast here rather than later, when a
        // callback would need it.
        if (context instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) context;
        }
        else {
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
    public void goToLoginScreen() {
        if (mListener != null) {
            mListener.onBackToPreviousFragment();
        }

    }

    @Override
    public void onValidationError(String message) {
        snackbar = getSnackBar(message);
        // For a validation error, the Dismiss action only hides the bar and does not notify the
        // presenter.
        snackbar.setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    @Override
    public void showMessage(String message) {
        // The reset result can come after the user has left the screen.
        if(getView() == null) return;
        snackbar = getSnackBar(message);
        snackbar.setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                // Unlike a validation error, dismissing a result message is reported so the
                // presenter can react.
                mForgotPasswordPresenter.onResetPasswordSnackDismissed();
            }
        });
        snackbar.show();
    }

    private Snackbar getSnackBar(String message) {
        // Requires a non-null view; LENGTH_INDEFINITE keeps the bar up until it is dismissed.
        return Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An indefinite snackbar would otherwise outlive the view it was attached to.
        if (snackbar != null)
            snackbar.dismiss();
    }

}
