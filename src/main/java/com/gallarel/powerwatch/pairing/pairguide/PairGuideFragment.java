/*
 * Shows one of two pairing guide steps for a watch model and moves the user on to pairing. The
 * arguments carry the model and a guide type. EMPTY shows the power-on instruction and its Next
 * leads to the FULL guide; FULL shows the pair-button instruction and its Next leads to
 * PairingProcessFragment. While the view exists the fragment asks for coarse location. If granted,
 * it starts the watch connection service when needed and jumps to pairing on the first connection
 * emission, provided the fragment is attached and connected. If refused, it returns to
 * MainActivity.
 */
package com.gallarel.powerwatch.pairing.pairguide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.pairing.pairing.view.PairingProcessFragment;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

import rx.subscriptions.CompositeSubscription;

public class PairGuideFragment extends Fragment implements ActivityNavigationActions {

    /**
     * Stored in the arguments by ordinal, so FULL is 0 and EMPTY is 1; reordering the constants
     * changes how saved arguments are read.
     */
    public enum PairGuideType {
        FULL, EMPTY
    }

    private ChildFragmentActions mListener;
    private WatchModel mWatchModel;
    private static final String LAYOUT_PARAM = "com.gallarel.powerwatch.LAYOUT";
    /**
     * Holds the RxJava 1 subscription to the connection observable; the RxJava 2 permission
     * subscription goes in the disposable on the next line.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private static final String GUIDE_TYPE_PARAM = "com.gallarel.powerwatch.GUIDE_TYPE";
    private static final String WATCH_MODEL_PARAM = "com.gallarel.powerwatch.MODEL";

    /**
     * Overwritten from the arguments in onCreateView. Because -1 matches no ordinal, every
     * comparison with EMPTY takes the FULL branch until then.
     */
    private int guideType = -1;

    public static PairGuideFragment newInstance(@NonNull WatchModel watchModel,
                                                PairGuideType guideType) {
        PairGuideFragment fragment = new PairGuideFragment();
        Bundle args = new Bundle();
        args.putParcelable(WATCH_MODEL_PARAM, watchModel);
        // Stores the ordinal, for example 1 for EMPTY, which onCreateView and onNextButtonPressed
        // compare against PairGuideType.EMPTY.ordinal().
        args.putInt(GUIDE_TYPE_PARAM, guideType.ordinal());
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mWatchModel = getArguments().getParcelable(WATCH_MODEL_PARAM);
            // getInt returns 0 when the key is missing, which is FULL's ordinal, so a bundle
            // without a guide type shows the FULL guide.
            guideType = getArguments().getInt(GUIDE_TYPE_PARAM);
        } else {
            // Without arguments there is no watch model to take the guide images from, so the view
            // cannot be built.
            throw new IllegalStateException(new Throwable("You need to provide bundle arguments!"));
        }

        View view = inflater.inflate(R.layout.fragment_pair_guide, container, false);
        ImageView watchModelImage = (ImageView) view.findViewById(R.id.watch_model_pair);
        TextView guideTitle = (TextView) view.findViewById(R.id.guide_title);
        guideTitle.setText(getString(guideType == PairGuideType.EMPTY.ordinal() ? R.string.press_and_hold_both_buttons_to_turn_it_on :
                R.string.press_set_button_to_pair_up));

        watchModelImage.setBackground(ContextCompat.getDrawable(getContext(), guideType == PairGuideType.EMPTY.ordinal() ?
                mWatchModel.getImageGuideEmpty() : mWatchModel.getImagePair()));

        ImageView arrowsModel = (ImageView) view.findViewById(R.id.arrows_model);
        arrowsModel.setBackground(ContextCompat.getDrawable(getContext(), guideType == PairGuideType.EMPTY.ordinal() ?
                R.mipmap.img_powerwatch3_button : R.mipmap.img_powerwatch3_button_welcome));

        WatchConnectionState watchConnectionState = App.getApp(getContext()).appComponent.getWatchConnectionState();

        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission result for the single requested permission. The
        // subscription is kept so onDestroyView can stop it.
        mCompositeDisposable.add(rxPermissions
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
            if (permission.granted) {

                // Starts the connection service only if it is not already running, so coming back
                // to this screen does not initialise it again.
                if (!watchConnectionState.isServiceRunning()) {
                    watchConnectionState.init(getContext(), null);
                }

                // first() takes only the first connection emission. The mListener check stops a
                // late emission after detach from navigating, and errors are swallowed so they do
                // not surface as unhandled.
                mCompositeSubscription.add(watchConnectionState.getConnectionObservable().first()
                        .subscribe(connection -> {
                            if (mListener != null && watchConnectionState.isConnected()) {
                                mListener.onGoToNextFragment(PairingProcessFragment.newInstance(mWatchModel));
                            }
                        }, e -> {/* NOOP */}));

            } else if (permission.shouldShowRequestPermissionRationale) {
                // The rationale case and the denied-for-good case both leave the pairing flow the
                // same way.
                returnToMainScreen();
            } else {
                // We can not request the permission, we have to return to the main screen
                returnToMainScreen();
            }
        }));

        return view;
    }

    /**
     * Return to the main screen
     */
    public void returnToMainScreen() {
        if (mListener != null) {    // Make sure that the fragment is still attached
            startActivity(new Intent(getContext(), MainActivity.class));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + ChildFragmentActions.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.showNextButton();
            mListener.showBackButton();
            mListener.setScreenTitle(R.string.pairing_setup);
        }
    }

    @Override
    public void onNextButtonPressed() {
        if (mListener != null) {
            // EMPTY leads to a second guide of type FULL for the same model; FULL goes on to the
            // pairing process itself.
            if (guideType == PairGuideType.EMPTY.ordinal()) {
                mListener.onGoToNextFragment(PairGuideFragment.newInstance(mWatchModel, PairGuideType.FULL));
            } else {
                mListener.onGoToNextFragment(PairingProcessFragment.newInstance(mWatchModel));
            }
        }
    }

    @Override
    public void onBackButtonPressed() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current subscriptions but leaves both containers usable. This
        // matters because the containers are created once per fragment, while onCreateView can run
        // again after the view is destroyed.
        mCompositeSubscription.clear();
        mCompositeDisposable.clear();
    }

}
