/*
 * Shows the pairing screen: it reads a WatchModel from its arguments, inflates the layout, injects
 * its presenter through a Dagger component built with itself as the screen, and starts pairing
 * right away. As the screen contract it switches between three states at the presenter's request:
 * searching, success with a tick, and try again with a cross. As the navigation contract it passes
 * the host's Next button to the presenter. The host must implement ChildFragmentActions; the
 * listener is set in onAttach and cleared in onDetach, and each toolbar call checks it for null.
 * The presenter is injected in onCreateView and destroyed and dropped in onDestroyView.
 */
package com.gallarel.powerwatch.pairing.pairing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract.PairingProcessScreen;
import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract.PairingProcessUserActions;
import com.gallarel.powerwatch.pairing.pairing.di.DaggerPairingProcessComponent;
import com.gallarel.powerwatch.pairing.pairing.di.PairingProcessModule;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PairingProcessFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PairingProcessFragment extends Fragment implements PairingProcessScreen, ActivityNavigationActions {
    /**
     * Bundle key for the WatchModel, written by newInstance and read by onCreateView.
     */
    private static final String MODEL_PARAM = "com.gallarel.powerwatch.MODEL";

    //this class injects the contract class for MVP
    @Inject
    PairingProcessUserActions mPairingProcessPresenter;

    /**
     * Null before onAttach and after onDetach.
     */
    @Nullable
    private ChildFragmentActions mListener;
    /**
     * Request code sent with the Bluetooth enable intent.
     */
    private static final int REQUEST_ENABLE_BT = 56;
    private ProgressBar mProgressBar;
    private ImageView mResultImage;
    private View mSearchingView;
    private View mTryAgainView;

    //Wrapper for handling Android user requests for permissions
    private RxPermissions mRxPermissions;

    /**
     * Android recreates fragments through this no-argument constructor, which is why the model
     * travels in the arguments.
     */
    public PairingProcessFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A fully initialized PairingProcessFragment
     */
    public static PairingProcessFragment newInstance(WatchModel model) {
        PairingProcessFragment fragment = new PairingProcessFragment();
        Bundle args = new Bundle();
        // The model is stored in the arguments so that it survives when the fragment is recreated.
        args.putParcelable(MODEL_PARAM, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created on every view creation and bound to this fragment; the presenter reads it
        // through getRxPermissions.
        mRxPermissions = new RxPermissions(this);
        // If the arguments or the model are missing, control falls through to the exception below.
        if (getArguments() != null) {
            final WatchModel model = getArguments().getParcelable(MODEL_PARAM);
            if (model != null) {
                View view = inflater.inflate(R.layout.fragment_pairing_process, container, false);
                //Progress bar start scanning
                mProgressBar = view.findViewById(R.id.pairing_progress_bar);
                //Placeholder for the result image
                mResultImage = view.findViewById(R.id.pairing_result_image);
                //Placeholder of the watch image
                ImageView modelImage = view.findViewById(R.id.model_watch_pairing);
                mSearchingView = view.findViewById(R.id.pairing_title_linear);
                mTryAgainView = view.findViewById(R.id.pairing_try_again_linear);

                Button tryAgainButton = view.findViewById(R.id.try_again_button);

                //Resource for the watch image
                modelImage.setBackground(ContextCompat.getDrawable(getContext(), model.getImageSelect()));

                /**
                 * MVP injection
                 */
                App app = App.getApp(getContext());
                // Injection has to happen before the presenter is first used below; the module
                // receives this fragment as the screen.
                DaggerPairingProcessComponent.builder().appComponent(app.appComponent).pairingProcessModule(new PairingProcessModule(this)).build().inject(this);

                //Get the user ID
                long userID = getActivity().getIntent().getLongExtra("com.gallarel.powerwatch.USER_ID", -1);

                // A retry resets the result views and calls startPairing directly, skipping
                // onScreenLaunched.
                tryAgainButton.setOnClickListener(v -> {
                    //Reset UI for start searching
                    mResultImage.setVisibility(View.GONE);
                    mTryAgainView.setVisibility(View.GONE);

                    onScanningStarted();

                    mSearchingView.setVisibility(View.VISIBLE);

                    //Start searching
                    mPairingProcessPresenter.startPairing(getContext(), model);
                });

                // Pairing starts before the progress bar is shown, and the presenter may report
                // back later on any thread.
                mPairingProcessPresenter.onScreenLaunched(getContext(), userID, model);
                //Immediately show the progress bar
                onScanningStarted();

                return view;
            }
        }
        // Thrown when the arguments are absent or hold no model.
        throw new IllegalStateException(new Throwable("You must provide bundle arguments!"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) context;
        } else {
            // A host that does not implement the interface fails immediately on attach.
            throw new RuntimeException(context.toString()
                    + " must implement " + ChildFragmentActions.class.getSimpleName());
        }
    }

    /**
     * Custom method for preparing Main UI (toolbar buttons)
     */
    private void prepareParentUI() {
        // Called from onActivityCreated, after onAttach has normally set the listener.
        if (mListener != null) {
            mListener.showBackButton();
            mListener.hideNextButton();
            mListener.setScreenTitle(R.string.pairing_setup);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareParentUI();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Destroy the presenter
        mPairingProcessPresenter.onDestroy(getContext());
        // A recreated view injects a fresh presenter in onCreateView.
        mPairingProcessPresenter = null;
    }

    @Override
    public void onScanningStarted() {
        // Needs the view from onCreateView; the bar is never hidden again on this screen.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPairingFinished(boolean success) {
        // Posted to the main looper because the presenter calls this from error callbacks that may
        // run on background threads.
        new Handler(Looper.getMainLooper()).post(() -> {
            // On success the toolbar shows Next and hides Back and a tick is shown; on failure the
            // searching view is swapped for try again and a cross is shown.
            if (success) {
                if (mListener != null) {
                    mListener.showNextButton();
                    mListener.hideBackButton();
                }
                mResultImage.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tick_green));
            } else {
                mSearchingView.setVisibility(View.GONE);
                mTryAgainView.setVisibility(View.VISIBLE);
                mResultImage.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_cross_red));
            }
            mResultImage.setVisibility(View.VISIBLE);
        });

    }

    @Override
    public void requestBluetoothPermission(Intent enableBtIntent) {
        // The result comes back to this fragment under REQUEST_ENABLE_BT.
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    public void returnToMainScreen() {
        // Navigation happens only while the host is still attached.
        if (mListener != null) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            this.startActivity(intent);
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void onNextButtonPressed() {
        // The presenter then calls returnToMainScreen on this fragment.
        if (mListener != null) {
            mPairingProcessPresenter.onNextClicked(getContext());
        }
    }

    @Override
    public void onBackButtonPressed() {
        //Not used
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume lets the presenter decide whether to ask for permissions.
        mPairingProcessPresenter.onScreenResumed(getContext());
    }
}
