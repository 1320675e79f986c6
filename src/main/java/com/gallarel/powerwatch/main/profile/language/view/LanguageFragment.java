/*
 * Shows the language buttons, forwards clicks, save and firmware-dialog answers to the injected
 * presenter, and carries out its navigation callbacks. The parent fragment must implement
 * ChildFragmentActions; the fragment reconfigures the parent's navigation bar in onCreateView and
 * restores it in onDestroyView. After onDestroyView nulls mListener, the navigation callbacks do
 * nothing. The presenter is injected in onCreateView and started in each onStart.
 */
package com.gallarel.powerwatch.main.profile.language.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.profile.language.LanguageContract;
import com.gallarel.powerwatch.main.profile.language.di.DaggerLanguageComponent;
import com.gallarel.powerwatch.main.profile.language.di.LanguageModule;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.ota.OTAActivity;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;
import com.gallarel.powerwatch.shared.model.WatchModel;

import java.util.Set;

import javax.inject.Inject;

public class LanguageFragment extends CommonCloudCommunicationActions implements LanguageContract.LanguageScreen, View.OnClickListener, ActivityNavigationActions {

    private ChildFragmentActions mListener;
    /**
     * Integer.MIN_VALUE is the marker for no button selected yet; otherwise it holds the view id
     * of the highlighted button.
     */
    private Integer mCurrentSelected = Integer.MIN_VALUE;
    /**
     * Kept in a field so onDestroyView can dismiss a message that is still showing.
     */
    private Snackbar snackbar;

    public static LanguageFragment newInstance() {
        LanguageFragment fragment = new LanguageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        mDetails = (ViewGroup) view.findViewById(R.id.language_content);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);


        // Injection happens here, so mLanguagePresenter is set before onStart uses it.
        App app = App.getApp(getContext());
        DaggerLanguageComponent.builder().appComponent(app.appComponent)
                .languageModule(new LanguageModule(this))
                .build().inject(this);
        // Fails fast with a RuntimeException naming the parent when it cannot drive the navigation
        // bar.
        if (!(getParentFragment() instanceof ChildFragmentActions)) {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement" + ChildFragmentActions.class.getSimpleName());
        }
        mListener = (ChildFragmentActions) getParentFragment();
        mListener.showBackButton();
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
        mListener.changeNextButtonText(getString(R.string.nav_btn_save));
        mListener.showNextButton();
        mListener.setTitleColor(android.R.color.white);
        mListener.setScreenTitle(R.string.language_title);
        mListener.hideTabs();
        mListener.setNavigationBackground(android.R.color.transparent);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, and each run adds another subscription to the presenter's
        // composite.
        mLanguagePresenter.onScreenLaunched(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter lives as long as the view it was injected for.
        mLanguagePresenter.onScreenDestroyed();
        // Restores the parent's navigation bar to its non-language state before dropping the
        // listener.
        mListener.hideBackButton();
        mListener.showTabs();
        mListener.changeNextButtonText(getString(R.string.navigation_next));
        mListener.setTitleColor(android.R.color.black);
        mListener = null;
        if (snackbar != null){
            snackbar.dismiss();
        }
    }

    @Override
    public void selectButton(Integer integer) {
        // Restores the previous button to the framed style before marking the new one, so only one
        // button looks selected.
        if (mCurrentSelected != Integer.MIN_VALUE){
            getView().findViewById(mCurrentSelected).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.framed_item));
        }
        getView().findViewById(integer).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
        mCurrentSelected = integer;
    }

    @Override
    public void setListeners(Set<Integer> set) {
        View view = getView();
        if (view == null) return;
        for (Integer id : set){
            // Each id comes from the presenter's locale map and must exist in this layout, or
            // findViewById returns null here.
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void closeScreen() {
        if (mListener != null) {
            // Finishes the host activity and opens MainActivity fresh.
            getActivity().finish();
            startActivity(new Intent(getContext(), MainActivity.class));
        }
    }

    @Override
    public void onUpdateRequired(Device device) {
        // The dialog cannot be cancelled, so the user must pick either update, which fetches
        // firmware info, or cancel, which closes the screen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.firmware_update_title));
        alertDialogBuilder
                .setMessage(getString(R.string.firmware_update_body))
                .setPositiveButton(getString(R.string.update_now_action),
                        (dialog1, id) -> mLanguagePresenter.onFirmwareUpdateConfirmed(device, getContext()))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel_button_not_localized),
                        (dialog1, id) -> {
                            dialog1.dismiss();
                            mLanguagePresenter.onFirmwareUpdateCanceled();
                        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    @Override
    public void goToOTAScreen(Device device, FirmwareUpdateInfo firmwareUpdateInfo){
        Bundle params = new Bundle();
        // The device model id is parsed as an int to pick the watch model; a non-numeric id throws
        // NumberFormatException.
        params.putParcelable("watch_model", WatchModel.watchModels.get(WatchModel.ModelType.getWatch(Integer.parseInt(device.getModelId()))));
        params.putSerializable("update_key", firmwareUpdateInfo);
        Intent otaActivity = new Intent(getContext(), OTAActivity.class);
        otaActivity.putExtra("ota_params", params);
        // 67 is the request code for the OTA activity result.
        startActivityForResult(otaActivity, 67);
        // Leave this fragment once the OTA screen has been started
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main looper so the back navigation runs after the current message,
                // and it is skipped if the view has since been destroyed.
                if(mListener != null) mListener.onBackToPreviousFragment();
            }
        });
    }

    @Override
    public void showMessage(String error){
        snackbar = getSnackBar(error);
        // Shown with indefinite length, so the message stays until OK is pressed or the view is
        // destroyed.
        snackbar.setAction("OK",
                (view) -> snackbar.dismiss());
        snackbar.show();
    }

    @Override
    public void goToPrevious() {
        if (mListener != null) {
            // Starts the host activity again with its own intent without finishing the current
            // instance.
            startActivity(getActivity().getIntent());
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id is the key into the presenter's locale map.
        mLanguagePresenter.onLanguageChangedClicked(view.getId(), getContext());
    }

    /**
     * From ActivityNavigationActions interface
     */
    @Override
    public void onNextButtonPressed() {
        // Saves whichever button is highlighted; this is still Integer.MIN_VALUE if none has been
        // selected.
        mLanguagePresenter.onSaveClicked(mCurrentSelected, getContext());
    }

    /**
     * From ActivityNavigationActions interface
     */
    @Override
    public void onBackButtonPressed() {

    }

    /**
     * From CommonCloudCommunicationActions class
     */
    @Override
    public void showProgress() {
        if (mDetails != null) {
            mDetails.setVisibility(View.INVISIBLE);
        }
        // Hiding the next button blocks a second save while a request is running.
        mProgressBar.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.hideNextButton();
        }
    }

    @Override
    public void hideProgress() {
        // Lets the base class restore its views, then brings back the next button that
        // showProgress hid.
        super.hideProgress();
        if (mListener != null) {
            mListener.showNextButton();
        }
    }

    public interface OnFragmentInteractionListener {
    }

    @Inject
    LanguageContract.LanguageUserActions mLanguagePresenter;

    private Snackbar getSnackBar(String error) {
        return Snackbar.make(getView(), error, Snackbar.LENGTH_INDEFINITE);
    }
}
