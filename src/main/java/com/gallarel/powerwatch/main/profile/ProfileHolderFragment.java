/*
 * Hosts the profile flow in a single child container. When its view is created, it inflates the
 * holder layout, sets up the shared navigation views from the base class, and places a
 * ProfileFragment in the container unless one is already there. The next and back presses are
 * forwarded to whatever child fills the container at that moment, when that child implements
 * ActivityNavigationActions, so each child screen decides what the presses mean. setBackground
 * lets the holder's backdrop be switched between an image and the primary colour.
 */
package com.gallarel.powerwatch.main.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.ChildFragmentActionsImpl;
import com.gallarel.powerwatch.main.profile.profileinfo.view.ProfileFragment;

/**
 * Initial Profile screen
 *
 * Create simple fragment to hold child Profile fragment which hold all logic inside
 *
 **/
public class ProfileHolderFragment extends ChildFragmentActionsImpl {

    private OnFragmentInteractionListener mListener;

    /**
     * Target of setBackground. It is assigned only in onCreateView, so setBackground works only
     * after the view has been created.
     */
    private ViewGroup mContainer;

    public ProfileHolderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ProfileHolderFragment.
     */
    public static ProfileHolderFragment newInstance() {
        ProfileHolderFragment fragment = new ProfileHolderFragment();
        // An empty Bundle is attached so getArguments() returns a bundle rather than null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_holder_profile, container, false);

        mContainer = (ViewGroup) view.findViewById(R.id.profile_grup_view);

        initViews(view, R.mipmap.nav_btn_back);

        // A child restored by the child fragment manager is already in the container, so the push
        // is skipped and the child is not stacked twice.
        if (getChildFragmentManager().findFragmentById(R.id.profile_holder_content) == null) {
            pushFragment(ProfileFragment.newInstance(), R.id.profile_holder_content, false);
        }

        mNextButton.setOnClickListener(v -> {
            // The child is looked up when the button is clicked, not captured in advance, so the
            // press reaches whichever child is current at that moment.
            Fragment current = getChildFragmentManager().findFragmentById(R.id.profile_holder_content);

            if (current instanceof ActivityNavigationActions) {
                ((ActivityNavigationActions) current).onNextButtonPressed();
            }
        });

        return view;
    }

    @Override
    public void setBackground(int resId) {
        // Zero means "no image": the container falls back to the primary colour and the drawable
        // path below is skipped.
        if (resId == 0) {
            mContainer.setBackgroundResource(R.color.colorPrimary);
            return;
        }
        // Clears the existing background resource before the drawable for resId is applied.
        mContainer.setBackgroundResource(0);
        mContainer.setBackground(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void onBackToPreviousFragment() {
        Fragment current = getChildFragmentManager().findFragmentById(R.id.profile_holder_content);

        // The child does its own back handling first.
        if (current instanceof ActivityNavigationActions) {
            ((ActivityNavigationActions) current).onBackButtonPressed();
        }

        // The base class's default back behaviour runs whether or not the child implemented the
        // interface.
        super.onBackToPreviousFragment();
    }

    public interface OnFragmentInteractionListener {
    }
}
