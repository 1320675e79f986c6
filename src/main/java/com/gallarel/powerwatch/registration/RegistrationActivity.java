/*
 * Runs the registration flow by stacking fragments in R.id.main_content: StartFragment goes in
 * first and, if the stored User exists but is not verified, a ValidationFragment for that user's
 * email is pushed on top. Fragments move the flow forward and back through onGoToNextFragment and
 * onBackToPreviousFragment, and next-button presses go to whichever fragment is current. A Realm
 * instance opened in onCreate is closed in onDestroy. The terms screen reports its checkbox by
 * writing a flag into the sign-up fragment's arguments and then going back.
 */
package com.gallarel.powerwatch.registration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.SingleFragmentActivity;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.registration.signUp.view.SignUpFragment;
import com.gallarel.powerwatch.registration.start.view.StartFragment;
import com.gallarel.powerwatch.registration.termsandconditions.TermsAndConditionsFragment;
import com.gallarel.powerwatch.registration.validation.view.ValidationFragment;

import io.realm.Realm;

public class RegistrationActivity extends SingleFragmentActivity implements ChildFragmentActions,
        TermsAndConditionsFragment.OnFragmentInteractionListener {
    public static final String USER_ID = "com.gallarel.powerwatch.USER_ID";
    private Realm mRealm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Opened before the User query below, and kept open for the whole activity because
        // onDestroy is where it is closed.
        mRealm = Realm.getDefaultInstance();
        initButtons();
        mBackButton.setBackgroundResource(R.mipmap.nav_btn_back);
        mScreenTitle = (TextView) findViewById(R.id.screen_title);
        // The query runs on every create, but its result is only used on a fresh start, after the
        // saved-state check.
        User user = mRealm.where(User.class).findFirst();


        // On recreation the fragment manager restores the existing fragments, so pushing again
        // would stack a second copy of each screen.
        if (savedInstanceState != null) return;
        Fragment fragment = StartFragment.newInstance();
        // StartFragment is pushed before the validation check so that a ValidationFragment, when
        // needed, sits above it.
        pushFragment(fragment, R.id.main_content, false);
        if(user != null){
            if(!user.isVerified()) {
                // The push is posted to the main looper, so it runs after onCreate has returned
                // rather than inside it. The lambda uses user, which is effectively final.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Fragment validationFragment = ValidationFragment.newInstance(user.getEmail());
                    pushFragment(validationFragment, R.id.main_content, true);
                });
            }
        }

    }

    @Override
    public void refreshTabs() {

    }

    @Override
    public void goToNextActivity(Bundle bundle) {

    }

    @Override
    public void hideTabs() {

    }

    @Override
    public void showTabs() {

    }

    @Override
    public void enableSwipe(boolean toEnable) {

    }

    @Override
    public void bringNavigationToFront() {

    }

    @Override
    public void changeNextButtonText(@NonNull String toDisplay) {

    }

    /**
     * Called to set activity's background
     * @param resource
     */
    @Override
    public void setBackground(int resource) {
        // A resource of 0 selects the plain colorPrimary background. Any other value is loaded as
        // a vector drawable with the current theme.
        ViewGroup mLayout = (ViewGroup) findViewById(R.id.register_group_view);
        if (resource == 0) {
            mLayout.setBackgroundResource(R.color.colorPrimary);
        } else {
            // The old background resource is cleared before the vector drawable replaces it.
            mLayout.setBackgroundResource(0);
            mLayout.setBackground(VectorDrawableCompat
                    .create(getResources(), resource, getTheme()));
        }
    }

    @Override
    public void setNavigationBackground(int backgroundColor) {

    }

    @Override
    public void setBackButtonBackground(int background) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with Realm.getDefaultInstance() in onCreate, and every opened Realm instance must
        // be closed.
        mRealm.close();
    }

    @Override
    protected void onNextButtonPressed() {
        // Only a current fragment that implements ActivityNavigationActions receives the press.
        // Any other fragment, or none, means the press does nothing.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if( currentFragment instanceof ActivityNavigationActions)
            ((ActivityNavigationActions)currentFragment).onNextButtonPressed();
    }

    /**
     * Called when it's time to move to a next fragment
     * @param nextFragment
     */
    @Override
    public void onGoToNextFragment(Fragment nextFragment) {
        pushFragment(nextFragment, R.id.main_content, true);
    }

    /**
     * Called to return to the previous fragment
     */
    @Override
    public void onBackToPreviousFragment() {
        super.onBackPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTermsAndConditionsClicked(boolean isChecked) {
        // The fragment is found only if it was added with its simple class name as its tag. The
        // flag is written into its existing arguments Bundle, because a fragment rejects
        // setArguments once its state is saved.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SignUpFragment.class.getSimpleName());
        if(fragment != null && fragment.getArguments() != null)
            fragment.getArguments().putBoolean("com.gallarel.powerwatch.TERMS_CHECKED", isChecked);
        // Runs even when the sign-up fragment or its arguments are missing, so the terms screen is
        // always left.
        onBackPressed();
    }
}
