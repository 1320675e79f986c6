/*
 * Shows one friend's daily activity beside the current user's figures and lets the user remove
 * that friend. The fragment must sit inside a parent fragment that implements
 * ChildFragmentActions; it uses that parent to set up the title bar and later asks it to go back.
 * Its arguments carry a time type and a friend position. onCreateView validates them, injects the
 * presenter through a Dagger component built with this fragment as the screen, and passes both
 * values to onScreenLaunched. The FriendDetailsScreen methods below show or hide progress, fill in
 * the details, or close the screen. The presenter is told onScreenDestroyed when the view goes
 * away.
 */
package com.gallarel.powerwatch.friends.frienddetails.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DoubleDashedItem;
import com.gallarel.powerwatch.friends.frienddetails.FriendDetailsContract;
import com.gallarel.powerwatch.friends.frienddetails.di.DaggerFriendDetailsComponent;
import com.gallarel.powerwatch.friends.frienddetails.di.FriendDetailsModule;
import com.gallarel.powerwatch.friends.frienddetails.model.FriendDetailsModel;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.profile.profileinfo.view.ProfilePictureFragment;

import javax.inject.Inject;

public class FriendDetailsFragment extends Fragment implements FriendDetailsContract.FriendDetailsScreen {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back.
     */
    public static final String TIME_TYPE = "time_type";
    public static final String DATA_TYPE = "data_type";
    public static final String FRIEND_POSITION = "friend_position";
    /**
     * Text size in sp applied to each of the three metric value labels in showDetails, overriding
     * whatever size the layout gives them.
     */
    private static final int TEXT_SIZE = 14;
    /**
     * These are containers for the three metric cells. Each holds its own main_dashed_item,
     * main_value and main_measure views, so showDetails scopes every lookup to a container to tell
     * the three cells apart.
     */
    private View mStepsView;
    private View mDistanceView;
    private View mCaloriesView;
    private TextView mFriendName;
    private TextView mUserName;
    /**
     * Host parent fragment, set in onCreateView and cleared in onDestroyView, which is why
     * closeScreen checks it for null.
     */
    private ChildFragmentActions mListener;

    /**
     * Assigned by the Dagger component inside onCreateView and null before that call, so nothing
     * may use it earlier.
     */
    @Inject
    FriendDetailsContract.FriendDetailsUserActions mFriendDetailsPresenter;
    private ProgressBar mProgressBar;

    /**
     * All three ints go into the arguments bundle so they survive fragment recreation.
     * onCreateView rejects -1 for timeType or friendPosition, so newInstance(0, 1, -1) fails there
     * with an IllegalArgumentException.
     */
    public static FriendDetailsFragment newInstance(int timeType, int dataType, int friendPosition) {
        FriendDetailsFragment fragment = new FriendDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(TIME_TYPE, timeType);
        args.putInt(DATA_TYPE, dataType);
        args.putInt(FRIEND_POSITION, friendPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent check runs first, so a wrong host fails with a RuntimeException before any
        // view is inflated.
        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString() + " must implement" +
                    ChildFragmentActions.class.getSimpleName());
        }
        // Configures the host's title bar with no title, a white back button and white title text.
        mListener.setScreenTitle(null);
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back_white);
        mListener.showBackButton();
        mListener.setTitleColor(android.R.color.white);

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_friend_details, container, false);
        mFriendName = view.findViewById(R.id.friend_name_text);
        mUserName = view.findViewById(R.id.user_name_text);
        // The three metric cells are found by their corner in the layout: steps at top left,
        // distance at top right, calories at bottom left.
        mStepsView = view.findViewById(R.id.top_left_corner);
        mDistanceView = view.findViewById(R.id.top_right_corner);
        mCaloriesView = view.findViewById(R.id.bottom_left_corner);
        mProgressBar = view.findViewById(R.id.progress_bar);

        TextView deleteFriend = view.findViewById(R.id.remove_friend_button);
        deleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is confirmed through a non-cancelable dialog, so only its OK or Cancel
                // button closes it, and only OK reaches the presenter.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.are_you_sure_title))
                        .setPositiveButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mFriendDetailsPresenter.onFriendRemoved();
                            }
                        })
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });

        // A missing key reads as -1 and is rejected, so 0 remains a valid position. This check
        // runs after the click listener is set but before injection.
        if (getArguments() == null || getArguments().getInt(TIME_TYPE, -1) == -1 || getArguments().getInt(FRIEND_POSITION, -1) == -1) {
            throw new IllegalArgumentException("Friend position and time type must be provided!");
        }

        // Builds the component from the application's component plus a module that holds this
        // fragment, then fills mFriendDetailsPresenter. This must come before the presenter call
        // below.
        App app = App.getApp(getContext());
        DaggerFriendDetailsComponent.builder().appComponent(app.getComponent())
                .friendDetailsModule(new FriendDetailsModule(this))
                .build()
                .inject(this);

        // The 0 defaults here never apply, because the check above has already rejected missing
        // keys.
        mFriendDetailsPresenter.onScreenLaunched(getContext(), getArguments().getInt(TIME_TYPE, 0), getArguments().getInt(FRIEND_POSITION, 0));
        return view;
    }

    @Override
    public void showFriendDetails(String pFriendId, int pFriendPosition, String line) {

    }

    @Override
    public void showDetails(FriendDetailsModel model) {
        // The profile picture is a child fragment declared in the layout and found by id; it shows
        // the friend's name, rank and photo.
        ProfilePictureFragment fragment = (ProfilePictureFragment) getChildFragmentManager().findFragmentById(R.id.fragment_profile_picture);
        fragment.setName(model.getFriendName());
        fragment.setRank(model.getRank());
        fragment.setImage(model.getPhotoUrl());

        mUserName.setText(model.getUserName());
        mFriendName.setText(model.getFriendName());

        // Each cell sets the friend's day figure as the dashed item and the user's matching figure
        // as the full values, so the cell compares the two. The value and measure labels show only
        // the friend's figure.
        DoubleDashedItem stepsItem = mStepsView.findViewById(R.id.main_dashed_item);
        DoubleDashedItem distanceItem = mDistanceView.findViewById(R.id.main_dashed_item);
        DoubleDashedItem caloriesItem = mCaloriesView.findViewById(R.id.main_dashed_item);

        stepsItem.setDashedItemModel(model.getFriendDashboardDayModel().getStepsModel());
        stepsItem.setFullItemValues(model.getUserFriendDashboardModel().getStepsModel());

        TextView stepsValueTextView = mStepsView.findViewById(R.id.main_value);
        stepsValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        stepsValueTextView.setText(model.getFriendDashboardDayModel().getStepsModel().getValueToRepresent());
        ((TextView) mStepsView.findViewById(R.id.main_measure)).setText(model.getFriendDashboardDayModel().getStepsModel().getDescription());

        distanceItem.setDashedItemModel(model.getFriendDashboardDayModel().getDistanceModel());
        distanceItem.setFullItemValues(model.getUserFriendDashboardModel().getDistanceModel());

        TextView distanceValueTextView = mDistanceView.findViewById(R.id.main_value);
        distanceValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        distanceValueTextView.setText(model.getFriendDashboardDayModel().getDistanceModel().getValueToRepresent());
        ((TextView) mDistanceView.findViewById(R.id.main_measure)).setText(model.getFriendDashboardDayModel().getDistanceModel().getDescription());

        caloriesItem.setDashedItemModel(model.getFriendDashboardDayModel().getCaloriesModel());
        caloriesItem.setFullItemValues(model.getUserFriendDashboardModel().getCaloriesModel());

        TextView caloriesValueTextView = ((TextView) mCaloriesView.findViewById(R.id.main_value));
        caloriesValueTextView.setText(model.getFriendDashboardDayModel().getCaloriesModel().getValueToRepresent());
        caloriesValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        ((TextView) mCaloriesView.findViewById(R.id.main_measure)).setText(model.getFriendDashboardDayModel().getCaloriesModel().getDescription());
    }

    @Override
    public void closeScreen() {
        // mListener is null after onDestroyView, so a close request that arrives once the view is
        // gone does nothing.
        if (mListener != null) {
            mListener.onBackToPreviousFragment();
        }
    }

    @Override
    public void showProgress() {
        // mProgressBar is set only in onCreateView, so these progress calls need the view to
        // exist.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter was injected for this view and goes with it.
        mFriendDetailsPresenter.onScreenDestroyed();
        // Dropping the host reference makes closeScreen do nothing until onCreateView runs again.
        mListener = null;
    }
}
