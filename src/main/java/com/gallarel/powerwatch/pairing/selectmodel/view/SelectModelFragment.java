/*
 * Shows a pager of three watch models and restores the saved position into it. Each page change is
 * reported to the presenter, which persists it. onCreateView builds the component with this
 * fragment as the screen, so the presenter exists before loadAndPresentSavedModel or any listener
 * uses it. The host context must implement ChildFragmentActions. onNextButtonPressed asks the
 * presenter to check the network and Bluetooth, and goToNextScreen then opens the pairing guide
 * for the model now shown in the pager.
 */
package com.gallarel.powerwatch.pairing.selectmodel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.pairing.pairguide.PairGuideFragment;
import com.gallarel.powerwatch.pairing.selectmodel.SelectModelContract;
import com.gallarel.powerwatch.pairing.selectmodel.di.DaggerSelectModelComponent;
import com.gallarel.powerwatch.pairing.selectmodel.di.SelectModelModule;
import com.gallarel.powerwatch.shared.model.WatchModel;

import javax.inject.Inject;

public class SelectModelFragment extends Fragment implements SelectModelContract.SelectModelScreen, ActivityNavigationActions{

    /**
     * Request code sent with the Bluetooth enable intent in requestBluetoothPermission.
     */
    private static final int REQUEST_ENABLE_BT = 56;
    /**
     * Host callbacks; set in onAttach and cleared in onDetach, which is why each use checks for
     * null.
     */
    private ChildFragmentActions mListener;
    private ViewPager mWatchModelsPager;
    private ModelsPagerAdapter adapter;
    /**
     * Shared by the fragment and the static pager adapter. The array order fixes which model sits
     * at pager positions 0, 1 and 2, and those positions are what the presenter stores.
     */
    private static WatchModel[] models = {
            WatchModel.watchModels.get(WatchModel.ModelType.MATRIX_POWERWATCH),
            WatchModel.watchModels.get(WatchModel.ModelType.MATRIX_POWERWATCH_BLACK_OPS),
            WatchModel.watchModels.get(WatchModel.ModelType.MATRIX_POWERWATCH_X)
    };
    private TextView watchNameText;
    /**
     * Kept so onDestroyView can dismiss the indefinite snackbar.
     */
    private Snackbar snackbar;

    public SelectModelFragment(){}

    @Inject
    SelectModelContract.SelectModelUserActions mPairingPresenter;

    /**
     * Arguments are empty; the saved position comes from preferences, not from the bundle.
     */
    public static SelectModelFragment newInstance() {
        SelectModelFragment fragment = new SelectModelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_model, container, false);
        App app = App.getApp(getContext());
        // Injection must happen before loadAndPresentSavedModel below, which calls the presenter.
        DaggerSelectModelComponent.builder()
                .appComponent(app.appComponent)
                .selectModelModule(new SelectModelModule(this))
                .build()
                .inject(this);

        mWatchModelsPager = (ViewPager) rootView.findViewById(R.id.watch_models_pager);
        adapter = new ModelsPagerAdapter(getChildFragmentManager());
        mWatchModelsPager.setAdapter(adapter);

        watchNameText = (TextView)rootView.findViewById(R.id.watch_name_text);
        // Runs before the page listener is added, so restoring the saved page does not write it
        // back through onWatchSelected.
        loadAndPresentSavedModel();

        mWatchModelsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saves before the bounds check, so any position the pager reports is stored, even
                // one the label cannot show.
                mPairingPresenter.onWatchSelected(getContext(), position);
                if((position < 0) || (position >= models.length)){
                    return;
                }
                watchNameText.setText(models[position].getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ImageView leftNavView = (ImageView)rootView.findViewById(R.id.left_nav);
        ImageView rightNavView = (ImageView)rootView.findViewById(R.id.right_nav);
        // Steps back one page but stays on page 0. Example: current 2 gives 1, current 0 stays 0.
        // The label is also set here because setCurrentItem to the same page fires no page change.
        leftNavView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = mWatchModelsPager.getCurrentItem();
                if(currentItem > 0){
                    currentItem--;
                }
                mWatchModelsPager.setCurrentItem(currentItem);
                watchNameText.setText(models[currentItem].getName());
            }
        });

        // Steps forward one page and does nothing on the last one. Example: with three models,
        // current 2 returns early and current 0 becomes 1.
        rightNavView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = mWatchModelsPager.getCurrentItem();
                if(currentItem == models.length-1){
                    return;
                }
                currentItem++;
                mWatchModelsPager.setCurrentItem(currentItem);
                watchNameText.setText(models[currentItem].getName());
            }
        });
        mPairingPresenter.onScreenLaunched();
        return rootView;
    }

    private void loadAndPresentSavedModel(){
        // The stored value defaults to 0. ViewPager keeps setCurrentItem within its page range,
        // while the check below leaves the label unchanged for an out-of-range value.
        int position = mPairingPresenter.getSelectedWatchPosition(getContext());
        mWatchModelsPager.setCurrentItem(position);
        if((position < 0) || (position >= models.length)){
            return;
        }
        watchNameText.setText(models[position].getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive navigation calls, since onStart and
        // openGuideScreen depend on it.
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
        // Configures the host toolbar each time the fragment starts, so returning from the next
        // screen restores these buttons and the title.
        if(mListener != null){
            mListener.showBackButton();
            mListener.showNextButton();
            mListener.setScreenTitle(R.string.pairing_setup);
        }
    }

    private void openGuideScreen(){
        if(mListener != null){
            // Uses the pager's current page rather than the stored preference to pick the model
            // passed to the guide.
            mListener.onGoToNextFragment(PairGuideFragment.newInstance(models[mWatchModelsPager.getCurrentItem()], PairGuideFragment.PairGuideType.EMPTY));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded so the presenter can release anything it holds; it currently does nothing.
        mPairingPresenter.onDestroy();
    }

    @Override
    public void onNextButtonPressed(){
        // The presenter decides whether to move on, show a network message or request Bluetooth.
        mPairingPresenter.checkInternetAccessAndBluetooth(getContext());
    }

    @Override
    public void onBackButtonPressed(){

    }

    @Override
    public void requestBluetoothPermission(Intent enableBtIntent){
        // Started from the fragment so the result returns to this fragment's onActivityResult with
        // this request code.
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    public void goToNextScreen(){
        openGuideScreen();
    }

    @Override
    public void onNetworkNotAvailable(@NonNull String message){
        // Indefinite length keeps the message up until OK is pressed or the view is destroyed.
        snackbar = getSnackBar(message);
        snackbar.setAction(getString(R.string.ok_label), (view) -> {
            snackbar.dismiss();
        }).show();
    }

    private Snackbar getSnackBar(String message) {
        // Needs the fragment's root view, so it is only usable between onCreateView and
        // onDestroyView.
        return Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a snackbar still showing when the view goes away; the field is null if no
        // message was ever shown.
        if(snackbar != null){
            snackbar.dismiss();
        }
    }

    /**
     * Creates one WatchModelFragment per page. As a state adapter, it may destroy off-screen pages
     * and rebuild them later through getItem.
     */
    public static class ModelsPagerAdapter extends FragmentStatePagerAdapter{

        public ModelsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // getCount returns models.length, which is three, so the pager asks only for positions
            // 0 to 2. Any other position would return null.
            switch(position){
                case 0 : fragment = WatchModelFragment.newInstance(models[0]);
                    break;
                case 1 : fragment = WatchModelFragment.newInstance(models[1]);
                    break;
                case 2 : fragment = WatchModelFragment.newInstance(models[2]);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return models.length;
        }
    }
}
