/*
 * Base fragment for the tab holder screens, giving child fragments the ChildFragmentActions
 * operations. A subclass calls initViews with its inflated root; that stores the navigation bar,
 * buttons and title, which the show, hide and set methods then change directly. Fragment changes
 * go through pushFragment on the child fragment manager, and back presses pop that back stack. Tab
 * and swipe requests are forwarded to the hosting MainActivity. A string-keyed map lets child
 * screens hand objects to one another.
 */
package com.gallarel.powerwatch.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.profile.ProfileHolderFragment;

import java.util.HashMap;

public class ChildFragmentActionsImpl extends Fragment implements ChildFragmentActions {
    /**
     * Parameters that child fragments pass to each other by key. Removing a key returns its value
     * and drops it, so a value can be consumed once.
     */
    private HashMap<String, Object> mMapOfFragmentParameters = new HashMap<>();

    protected Button mBackButton;
    protected Button mNextButton;
    protected TextView mScreenTitle;
    private View mNavigationView;
    private View mRootView;

    public ChildFragmentActionsImpl() {
    }

    /**
     * Must be called before any show, hide or set method, since those dereference the view fields
     * stored here without checks. The view ids must exist in rootView.
     */
    protected void initViews(View rootView, int backButtonResId) {
        mRootView = rootView;
        mNavigationView = rootView.findViewById(R.id.app_navigation);
        mBackButton = rootView.findViewById(R.id.navigation_back_button);
        mNextButton = rootView.findViewById(R.id.navigation_forward_button);
        mScreenTitle = rootView.findViewById(R.id.screen_title);

        mScreenTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        mBackButton.setBackgroundResource(backButtonResId);

        //Assigning listeners
        mBackButton.setOnClickListener(v -> {
            // The back button pops this fragment's child back stack, not the activity's.
            onBackToPreviousFragment();
        });
    }

    /**
     * Adds into an empty container or replaces the fragment already there, tagging it with its
     * class's simple name. The four animations are enter, exit, pop-enter and pop-exit, in that
     * order. commitAllowingStateLoss lets the commit happen after state is saved, but then the
     * change can be lost if the state is restored.
     */
    protected void pushFragment(Fragment fragment, int resId, boolean addToBackStack){
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment oldFragment = fragmentManager.findFragmentById(resId);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

        if (oldFragment == null) {
            transaction.add(resId, fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.replace(resId, fragment, fragment.getClass().getSimpleName());
        }

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void goToNextActivity(Bundle bundle) {

    }

    @Override
    public void onGoToNextFragment(Fragment nextFragment) {
        // ProfileHolderFragment hosts its children in its own container; every other subclass uses
        // the dashboard container id.
        int resId = this instanceof ProfileHolderFragment ?  R.id.profile_holder_content : R.id.dashboard_content;
        pushFragment(nextFragment, resId, true);
    }

    @Override
    public void onBackToPreviousFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Pops the top entry asynchronously. With an empty back stack it does nothing.
        fragmentManager.popBackStack();
    }

    @Override
    public void hideBackButton() {
        mBackButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideNextButton() {
        mNextButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBackButton(){
        mBackButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNextButton(){
        mNextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabs() {
        // The cast assumes the host is MainActivity. Unlike enableSwipe, this method and the other
        // tab methods do not check the type first.
        if(getActivity() != null) {
            ((MainActivity) getActivity()).hideTabs();
        }
    }

    @Override
    public void refreshTabs() {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).refreshTabs();
        }
    }

    @Override
    public void showTabs() {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).showTabs();
        }
    }

    @Override
    public void setBackButtonBackground(int resId){
        mBackButton.setBackgroundResource(resId);
    }

    @Override
    public void setBackground(int resId){
        mRootView.setBackgroundResource(resId);
    }

    @Override
    public void changeNextButtonText(@NonNull String text) {
        mNextButton.setText(text);
    }

    @Override
    public void setScreenTitle(Integer resId) {
        // A null id clears the title. Otherwise the string is upper-cased using the default
        // locale.
        if(resId == null) {
            mScreenTitle.setText("");
        }
        else{
            mScreenTitle.setText(getString(resId).toUpperCase());
        }
    }

    @Override
    public void bringNavigationToFront() {
        mNavigationView.bringToFront();
    }

    @Override
    public void setNavigationBackground(int resId) {
        // resId must be a colour resource, because it is resolved with getColor and not as a
        // drawable.
        mNavigationView.setBackgroundColor(getResources().getColor(resId));
    }

    @Override
    public Object removeFragmentParameter(String key) {
        return mMapOfFragmentParameters.remove(key);
    }

    @Override
    public void putFragmentParameter(String key, Object value) {
        mMapOfFragmentParameters.put(key, value);
    }

    @Override
    public boolean fragmentParameterExists(String key) {
        return mMapOfFragmentParameters.containsKey(key);
    }

    @Override
    public void setTitleColor(int resId) {
        mScreenTitle.setTextColor(getResources().getColor(resId));
    }

    @Override
    public void enableSwipe(boolean enable) {
        if(getActivity() != null && getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).enableSwipe(enable);
        }
    }
}
