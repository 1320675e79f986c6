/*
 * Final setup-complete screen that shows the user's email and a logout button. Logging out through
 * the user profile service closes the hosting activity and opens registration. The host must
 * implement ChildFragmentActions, which onAttach checks. onStart gives the host the welcome
 * background and hides its Next button, and onStop restores the white background and the Next
 * button when the screen leaves view.
 */
package com.gallarel.powerwatch.pairing.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.registration.RegistrationActivity;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class LogoutFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the email under and onCreateView reads it back from.
     */
    private static final String EMAIL_BUNDLE_PARAM = "com.gallarel.powerwatch.EMAIL_PARAM";
    /**
     * Host callbacks, set in onAttach and cleared in onDetach, so null means the fragment is not
     * attached.
     */
    private ChildFragmentActions mListener;

    /**
     * Set either by LogoutFragment_MembersInjector or directly in onCreateView from the app
     * component, so it is in place before the logout button can be clicked.
     */
    @Inject
    UserProfileService mUserProfileService;

    /**
     * The email travels in the arguments bundle rather than a field, so the framework can restore
     * it when it recreates the fragment.
     */
    public static LogoutFragment newInstance(String email) {
        LogoutFragment fragment = new LogoutFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EMAIL_BUNDLE_PARAM, email);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from the application component here, so the field is set even if no injector ran
        // on this instance.
        mUserProfileService = App.getApp(getContext()).appComponent.getUserProfileService();
        // Falls back to an empty string when no arguments were given, so the subtitle can still be
        // formatted.
        String email = "";
        if (getArguments() != null){
            email = getArguments().getString(EMAIL_BUNDLE_PARAM);
        }
        View view = inflater.inflate(R.layout.fragment_logout, container, false);
        TextView mainTitle = (TextView) view.findViewById(R.id.main_title);
        TextView mainSubtitle = (TextView) view.findViewById(R.id.main_subtitle);

        mainTitle.setText(getString(R.string.setup_complete));
        // The email is substituted into the stay_tuned format string to build the subtitle.
        mainSubtitle.setText(String.format(getString(R.string.stay_tuned), email));

        view.findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the hosting activity finishes before registration starts. The error
                // consumer keeps a logout failure out of RxJava's unhandled-error path, logs it and
                // tells the user, and the screen stays as it is.
                mUserProfileService.logout().subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), RegistrationActivity.class));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(LogoutFragment.class.getSimpleName(), "Logout failed", throwable);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.logout_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        TextView versionLabel = (TextView) view.findViewById(R.id.version_label);
        // The version text is a fixed literal inserted into the version format string.
        versionLabel.setText(String.format(getString(R.string.version), "2.12.2"));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) context;
        } else {
            // Fails as soon as the fragment attaches if the host cannot take the background and
            // button callbacks that onStart and onStop use.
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
        if (mListener != null) {
            // Applied only while attached; onStop reverts both changes.
            mListener.setBackground(R.drawable.welcome_background);
            mListener.hideNextButton();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mListener != null){
            mListener.setBackground(R.drawable.app_white_background);
            mListener.showNextButton();
        }
    }
}
