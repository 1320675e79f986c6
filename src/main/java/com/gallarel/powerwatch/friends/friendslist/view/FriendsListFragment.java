/*
 * Shows the user's friends in a single-column list inside a parent fragment that must implement
 * ChildFragmentActions, and passes user actions to an injected presenter. onCreateView runs these
 * steps in order: it checks the parent, styles the parent's chrome through that listener, builds
 * the dependency graph with this fragment as the screen, wires the adapter's click listener and
 * then calls onScreenLaunched. The presenter can then call back into showProgress, showFbFriends,
 * reloadFriendsList and showMessage. The presenter and adapter fields can only be used after the
 * injection step in onCreateView. onActivityResult and onDestroyView pass lifecycle events to the
 * presenter, and onDestroyView also dismisses any snackbar that is still open.
 */
package com.gallarel.powerwatch.friends.friendslist.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.friends.friendslist.FriendsListContract;
import com.gallarel.powerwatch.friends.friendslist.ManageFriendAdapter;
import com.gallarel.powerwatch.friends.friendslist.di.DaggerFriendsListComponent;
import com.gallarel.powerwatch.friends.friendslist.di.FriendsListModule;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.models.FriendInfo;

import java.util.List;

import javax.inject.Inject;

public class FriendsListFragment extends Fragment implements FriendsListContract.FriendsListScreen {

    /**
     * Filled by the component's inject call in onCreateView and null before that call.
     */
    @Inject
    FriendsListContract.FriendsListUserActions mFriendsListPresenter;

    /**
     * Shared by showFbFriends and reloadFriendsList; it is attached to the RecyclerView only in
     * showFbFriends, not in onCreateView.
     */
    @Inject
    ManageFriendAdapter mAdapter;

    private RecyclerView mFriendsRecyclerView;
    private ProgressBar mProgressBar;

    /**
     * The parent fragment, cast in onCreateView; the snackbar action later uses it to return to
     * the previous screen.
     */
    private ChildFragmentActions mListener;

    /**
     * Kept so that both the OK action and onDestroyView can dismiss the same snackbar.
     */
    private Snackbar mSnackBar;

    public FriendsListFragment() {
        // Required empty public constructor
    }


    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FriendsListFragment newInstance() {
        FriendsListFragment fragment = new FriendsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friends_list, container, false);
        // Throws a RuntimeException when the parent fragment does not implement
        // ChildFragmentActions, before any of the casts below.
        if (!(getParentFragment() instanceof ChildFragmentActions)) {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement".concat(ChildFragmentActions.class.getSimpleName()));
        }
        // Converts dp to pixels; for example, at density 2.0 the margins below become 40, 100, 40
        // and 0 px.
        float dp = getContext().getResources().getDisplayMetrics().density;

        mListener = (ChildFragmentActions) getParentFragment();
        mListener.setScreenTitle(R.string.search_friends_title);
        mListener.setTitleColor(android.R.color.white);

        FrameLayout mFriendListFrameLayout = (FrameLayout) view.findViewById(R.id.friend_list_layout);
        // The same params object is applied to the inner frame and to the root view, so both fill
        // their parent with left, top and right margins.
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        headerParams.setMargins(Math.round(20*dp),Math.round(50*dp),Math.round(20*dp),0);
        mFriendListFrameLayout.setLayoutParams(headerParams);
        view.setLayoutParams(headerParams);

        mListener = (ChildFragmentActions) getParentFragment();
        mListener.setBackground(R.drawable.app_main_background);
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
        mListener.setNavigationBackground(android.R.color.transparent);
        mListener.hideNextButton();
        mListener.hideTabs();
        mListener.showBackButton();
        mListener.setScreenTitle(R.string.search_friends_title);
        mListener.setTitleColor(android.R.color.white);

        // Needs the app-wide component. Injection fills mFriendsListPresenter and mAdapter, so it
        // must come before setItemListener and onScreenLaunched.
        App app = App.getApp(getContext());
        DaggerFriendsListComponent.builder().appComponent(app.getComponent())
                .friendsListModule(new FriendsListModule(this)).build().inject(this);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mFriendsRecyclerView = (RecyclerView) view.findViewById(R.id.friends_list);
        // A grid with a span count of 1 lays out one friend per row.
        mFriendsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // Each click passes the tapped FriendInfo and the current context to the presenter.
        mAdapter.setItemListener(new ManageFriendAdapter.FriendItemClickListener() {
            @Override
            public void onItemClicked(FriendInfo item) {
                mFriendsListPresenter.onFriendItemClicked(item, getContext());
            }
        });

        // Called last, once views and adapter are ready, because the presenter may respond by
        // calling showProgress or showFbFriends.
        mFriendsListPresenter.onScreenLaunched(getContext());

        return view;
    }



    @Override
    public void showFbFriends(List<FriendInfo> friendInfoList) {

        // With an attached view and an empty list, the "no friends" text is shown and the adapter
        // is left untouched. Otherwise the list replaces the adapter's items and the adapter is
        // set on the RecyclerView again.
        if(getView() != null && friendInfoList.isEmpty() ) {
            View noFriendsText = getView().findViewById(R.id.no_friends_text);
            noFriendsText.setVisibility(View.VISIBLE);
        }else{
            mAdapter.setItems(friendInfoList);
            mFriendsRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void reloadFriendsList() {
        // Redraws every row from the items the adapter already holds.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // The list and the progress bar are shown one at a time: one is VISIBLE while the other is
        // GONE.
        mFriendsRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mFriendsRecyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // The snackbar is indefinite, so it stays until the user taps OK. OK dismisses it and,
        // when a listener is set, asks the parent to go back.
        mSnackBar = getSnackBar(message);
        mSnackBar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSnackBar.dismiss();
                if(mListener != null) {
                    mListener.onBackToPreviousFragment();
                }
            }
        });
        mSnackBar.show();
    }

    private Snackbar getSnackBar(String message) {
        // Anchors the snackbar to the fragment's root view, so it needs the view created in
        // onCreateView.
        return Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter, which decides which request codes it handles.
        mFriendsListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is notified first; then any snackbar still showing is dismissed so it does
        // not outlive the view.
        mFriendsListPresenter.onScreenDestroyed();

        if(mSnackBar != null) {
            mSnackBar.dismiss();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
