/*
 * A child screen shown inside a parent fragment that must implement ChildFragmentActions. When its
 * view is created it uses that parent to set the title, colours, background and navigation
 * buttons, insets its own layout by density-scaled margins, and wires a button that asks the
 * parent to push FriendsListFragment. When the view is destroyed it restores the parent's tabs and
 * drops the parent reference, so the listener is only usable between onCreateView and
 * onDestroyView.
 */
package com.gallarel.powerwatch.friends.searchfriends;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.friends.friendslist.view.FriendsListFragment;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;

public class SearchFriendsFragment extends Fragment {

    private ChildFragmentActions mListener;

    public SearchFriendsFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns a Bundle rather than null.
     */
    public static SearchFriendsFragment newInstance() {
        SearchFriendsFragment fragment = new SearchFriendsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_friends, container, false);

        // Fails fast before any setup, because every later screen setting goes through the parent
        // cast to ChildFragmentActions.
        if (!(getParentFragment() instanceof ChildFragmentActions)) {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement".concat(ChildFragmentActions.class.getSimpleName()));
        }

        // Density turns dp values into pixels. For example, at density 2.0 the margins below
        // become 40, 100, 40 and 0 pixels.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float scale = metrics.density;
        mListener = (ChildFragmentActions) getParentFragment();
        mListener.setScreenTitle(R.string.search_friends_title);
        mListener.setTitleColor(android.R.color.white);

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fragment_search_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(Math.round(20 * scale),
                          Math.round(50 * scale),
                          Math.round(20 * scale),
                          0);
        frameLayout.setLayoutParams(params);
        // The same params object is applied to both the frame and the root view, so both fill the
        // parent with the same insets.
        rootView.setLayoutParams(params);

        mListener = (ChildFragmentActions) getParentFragment();
        mListener.setBackground(R.drawable.app_main_background);
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
        mListener.setNavigationBackground(android.R.color.transparent);
        mListener.hideNextButton();
        // Hiding tabs also disables pager swiping in MainActivity, and onDestroyView undoes this
        // with showTabs.
        mListener.hideTabs();
        mListener.showBackButton();

        rootView.findViewById(R.id.facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a click arriving after onDestroyView has cleared the listener.
                if(mListener != null){
                    mListener.onGoToNextFragment(FriendsListFragment.newInstance());
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before mListener is nulled, or the tabs hidden during onCreateView would stay
        // hidden.
        mListener.showTabs();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
