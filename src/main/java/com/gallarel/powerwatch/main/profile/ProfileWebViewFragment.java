/*
 * Shows a web page inside a parent fragment that implements ChildFragmentActions. The URL travels
 * in the arguments bundle built by newInstance. When the view is created, the fragment binds to
 * its parent, clears the screen title, shows a white back button and loads the URL into the
 * WebView. It drops the parent reference when its view is destroyed.
 */
package com.gallarel.powerwatch.main.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;

public class ProfileWebViewFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreateView reads, so both sides must use this one
     * constant.
     */
    private static final String URL_PARAM = "com.gallarel.powerwatch.URL";

    private ChildFragmentActions mListener;

    public ProfileWebViewFragment() {
        // Required empty public constructor
    }

    public static ProfileWebViewFragment newInstance(String urlToLoad) {
        ProfileWebViewFragment fragment = new ProfileWebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL_PARAM, urlToLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_web_view, container, false);

        // Any parent that does not implement ChildFragmentActions fails at once with an exception
        // naming the parent and the required interface.
        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement" + ChildFragmentActions.class.getSimpleName());
        }

        mListener.setScreenTitle(null);
        mListener.showBackButton();
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back_white);

        WebView webView = (WebView) view.findViewById(R.id.matrix_info_web_view);

        // Loads the URL that newInstance stored under URL_PARAM.
        webView.loadUrl(getArguments().getString(URL_PARAM));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The parent reference is released with the view, so the fragment holds no link to the
        // parent while it has no view.
        mListener = null;
    }
}
