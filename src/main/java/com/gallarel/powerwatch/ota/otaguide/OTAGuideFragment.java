/*
 * Shows an introduction screen before a firmware update, drawing the watch model's sync image and
 * a button illustration, and then moves on to the OTA screen. newInstance puts the watch model and
 * update info into the argument bundle, and onCreateView reads them back. The host activity must
 * implement ChildFragmentActions and receives the navigation requests. Navigation happens either
 * when the user taps next, or on its own when the first connection emission arrives while the
 * watch is connected. That connection subscription is cleared when the view is destroyed.
 */
package com.gallarel.powerwatch.ota.otaguide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.ota.view.OTAFragment;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;

import rx.subscriptions.CompositeSubscription;

/**
 * Show a brief explanation on what OTA will do
 */

public class OTAGuideFragment extends Fragment implements ActivityNavigationActions {

    private static final String LAYOUT_PARAM = "com.gallarel.powerwatch.LAYOUT";
    /**
     * Key for the Parcelable watch model, whose sync image is drawn in onCreateView.
     */
    private static final String WATCH_MODEL_PARAM = "com.gallarel.powerwatch.MODEL";
    private static final String UPDATE_INFO_KEY = "com.gallarel.powerwatch.UPDATE_INFO_KEY"; // update info for ota
    private static final String GUIDE_TYPE_PARAM = "com.gallarel.powerwatch.GUIDE_TYPE";


    /**
     * Listener to a parent activity which controls navigation between fragments
     */
    private ChildFragmentActions mListener;
    /**
     * CompositeSubscription helps with unsubscribing and freeing up references
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private WatchModel mWatchModel; // watchmodel for updating UI appropriately

    /**
     * Passed unchanged to OTAFragment; newInstance does not check it, so it may be null.
     */
    private FirmwareUpdateInfo firmwareUpdateInfo;

    public OTAGuideFragment() {

    }


    /**
     * Putting both values in the argument bundle lets them survive re-creation of the fragment;
     * onCreateView reads them back instead of relying on fields set at construction.
     */
    public static OTAGuideFragment newInstance(@NonNull WatchModel watchModel,
                                               FirmwareUpdateInfo otaUpdateInfo
    ) {
        OTAGuideFragment mFragment = new OTAGuideFragment();
        Bundle args = new Bundle();
        args.putParcelable(WATCH_MODEL_PARAM, watchModel);
        args.putSerializable(UPDATE_INFO_KEY, otaUpdateInfo);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (getArguments() != null) {
            mWatchModel = getArguments().getParcelable(WATCH_MODEL_PARAM);
            firmwareUpdateInfo = (FirmwareUpdateInfo) getArguments().getSerializable(UPDATE_INFO_KEY);
        } else {
            // Without arguments there is no watch model to draw, so the view cannot be built.
            throw new IllegalStateException(new Throwable("You need to provide bundle arguments!"));
        }

        View myInflatedView = inflater.inflate(R.layout.fragment_ota_guide, container, false);

        ((ImageView) myInflatedView.findViewById(R.id.watch_model_ota))
                .setBackground(ContextCompat.getDrawable(getContext(), mWatchModel.getImageSync()));

        ((ImageView) myInflatedView.findViewById(R.id.arrows_model))
                .setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.img_powerwatch3_button_welcome));


        // The connection state comes from the app-wide component, not from injection into this
        // fragment.
        WatchConnectionState watchConnectionState = App.getApp(getContext()).appComponent.getWatchConnectionState();

        // first() takes a single emission of the connection observable, so the automatic advance
        // is checked at most once per onCreateView call. Errors are ignored.
        mCompositeSubscription.add(
                watchConnectionState
                        .getConnectionObservable()
                        .first()
                        .subscribe(rxBleConnection -> {

                            if (mListener != null) {
                                // Advances only if the fragment is still attached (mListener is
                                // set in onAttach and cleared in onDetach) and the watch is
                                // connected at that moment.
                                if (watchConnectionState.isConnected()) {
                                    mListener.onGoToNextFragment(OTAFragment.newInstance(mWatchModel, firmwareUpdateInfo));
                                }
                            }

                        }, throwable -> {

                        })
        );

        return myInflatedView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement ChildFragmentActions fails at once, so the
        // other callbacks can use mListener as this interface.
        if (context instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + ChildFragmentActions.class.getSimpleName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both navigation buttons are shown again each time the fragment starts.
        if (mListener != null) {
            mListener.showNextButton();
            mListener.showBackButton();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Don't forget to unsubscribe from all subscriptions to free up memory
        // When your view has been destroyed
        mCompositeSubscription.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onNextButtonPressed() {
        // Goes to the same screen, with the same arguments, as the automatic advance in
        // onCreateView.
        mListener.onGoToNextFragment(OTAFragment.newInstance(mWatchModel, firmwareUpdateInfo));
    }

    @Override
    public void onBackButtonPressed() {

    }

}
