/*
 * Container fragment for the friends section. On view creation it sets up the back button through
 * inherited helpers, hides the next button and places the main friends screen in the
 * friends_content area. Later screens passed to onGoToNextFragment are pushed into the same area
 * with the flag true, unlike the first push. The initial push is skipped when the child fragment
 * manager already holds a fragment there, so a restored fragment is not duplicated after
 * recreation.
 */
package com.gallarel.powerwatch.friends;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.friends.main.view.MainFriendsFragment;
import com.gallarel.powerwatch.main.ChildFragmentActionsImpl;

public class FriendsHolderFragment extends ChildFragmentActionsImpl {

    private OnFragmentInteractionListener mListener;

    public FriendsHolderFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment FriendsHolderFragment.
     */
    public static FriendsHolderFragment newInstance() {
        // Attaches an empty Bundle so the fragment can carry arguments later.
        FriendsHolderFragment fragment = new FriendsHolderFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friends_holder, container, false);
        initViews(view, R.mipmap.nav_btn_back);
        hideNextButton();

        // After recreation the child fragment manager restores its fragments, so the main screen
        // is added only when the container is still empty.
        if (getChildFragmentManager().findFragmentById(R.id.friends_content) == null) {
            pushFragment(MainFriendsFragment.newInstance(), R.id.friends_content, false);
        }

        return view;
    }

    @Override
    public void onGoToNextFragment(Fragment fragment) {
        pushFragment(fragment, R.id.friends_content, true);
    }

    public interface OnFragmentInteractionListener {
    }
}
