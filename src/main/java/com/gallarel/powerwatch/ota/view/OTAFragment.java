/*
 * Runs the watch firmware update screen. newInstance packs the watch model and update info into
 * the arguments, and onCreateView reads them back, inflates the layout, injects the presenter
 * through a Dagger component and hands the update info to the presenter. The presenter then
 * reports back through the screen callbacks (start, progress, sync finished, finished, failed).
 * Each callback posts its view change to the main looper and drops it if the fragment is no longer
 * added. The host activity must implement ChildFragmentActions, whose next and back buttons are
 * hidden during the update and the next button shown again on completion or view destruction.
 */
package com.gallarel.powerwatch.ota.view;

import android.content.Context;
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
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.ota.OTAProcessContract;
import com.gallarel.powerwatch.ota.di.DaggerOTAProcessComponent;
import com.gallarel.powerwatch.ota.di.OTAProcessModule;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

/**
 * This is the class that handles the OTA view.
 */
public class OTAFragment extends Fragment implements OTAProcessContract.OTAProcessScreen,
    ActivityNavigationActions {

  /**
   * This is the result code set on the activity when leaving the OTA screen.
   */
  public static final int OTA_SUCCESS = 67;

  /**
   * This is the key for the firmware update object.
   */
  private static final String UPDATE_INFO_KEY =
      "com.gallarel.powerwatch.UPDATE_INFO_KEY";

  /**
   * This is the key for the watch model parameter.
   */
  private static final String WATCH_MODEL_PARAM =
      "watch_model";

  /**
   * This is the presenter for this class.
   */
  @Inject
  OTAProcessContract.OTAProcessUserActions otaPresenter;

  /**
   * This variable holds the parent activity callbacks.
   */
  private ChildFragmentActions mListener;

  /**
   * This variable holds the watch model.
   */
  private WatchModel mWatchModel;

  /**
   * This is the OTA progress view.
   */
  private View otaProgressView;

  /**
   * This is the RX permissions object.
   */
  private RxPermissions mRxPermissions;

  /**
   * This is the main title view.
   */
  private TextView mainTitleView;

  /**
   * This is the error container for the OTA failure.
   */
  private View otaErrorView;

  /**
   * This is the image view that is shown when a result is available.
   */
  private ImageView resultImageView;

  /**
   * This is the error text view.
   */
  private TextView errorTextView;

  /**
   * This is the progress bar of the OTA process.
   */
  private ProgressBar progressBar;

  /**
   * The watch model goes in as a Parcelable and the update info as a Serializable under the two
   * keys that onCreateView reads back, so the keys and value types must stay matched on both
   * sides.
   */
  public static OTAFragment newInstance(@NonNull WatchModel watchModel,
      FirmwareUpdateInfo updateInfo) {
    OTAFragment fragment = new OTAFragment();
    Bundle args = new Bundle();
    args.putParcelable(WATCH_MODEL_PARAM, watchModel);
    args.putSerializable(UPDATE_INFO_KEY, updateInfo);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    mRxPermissions = new RxPermissions(this);

    // Without arguments the fragment has no watch model to show, so it fails at once here rather
    // than with a null later.
    if (getArguments() == null) {
      throw new IllegalStateException(new Throwable("You need to provide bundle arguments!"));
    }

    // If this Parcelable is absent, the getImageSync call just below throws a
    // NullPointerException.
    mWatchModel = getArguments().getParcelable(WATCH_MODEL_PARAM);
    View viewRoot = inflater.inflate(R.layout.fragment_ota_main, container, false);

    ((ImageView) viewRoot.findViewById(R.id.model_watch_ota)).setBackground(
        ContextCompat.getDrawable(getContext(), mWatchModel.getImageSync()));

    otaProgressView = viewRoot.findViewById(R.id.ota_title_linear);
    otaErrorView = viewRoot.findViewById(R.id.pairing_try_again_linear);
    resultImageView = viewRoot.findViewById(R.id.ota_result_image);
    mainTitleView = viewRoot.findViewById(R.id.title_text);
    // Formatting with an empty string clears the placeholder until onOtaProgress fills it with a
    // percentage.
    mainTitleView.setText(String.format(getString(R.string.update_sync_main_title), ""));
    errorTextView = viewRoot.findViewById(R.id.title_failed_text);
    progressBar = viewRoot.findViewById(R.id.ota_progress_bar);
    progressBar.setVisibility(View.VISIBLE);

    App app = App.getApp(getContext());

    // Builds the screen component from the app-wide component plus a module holding this screen,
    // which fills otaPresenter; this has to happen before onScreenStarted below and before the
    // try-again button can be pressed.
    DaggerOTAProcessComponent.builder().appComponent(app.appComponent)
            .oTAProcessModule(new OTAProcessModule(this))
            .build()
            .inject(this);

    FirmwareUpdateInfo updateInfo = (FirmwareUpdateInfo) getArguments()
        .getSerializable(UPDATE_INFO_KEY);

    ((Button) viewRoot.findViewById(R.id.try_again_button)).setOnClickListener(view -> {
      // Resets the view to the in-progress state (error and result hidden, progress shown) before
      // asking the presenter to retry, the same view state that onOTAStarted sets.
      otaErrorView.setVisibility(View.GONE);
      resultImageView.setVisibility(View.GONE);
      otaProgressView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);
      otaPresenter.onTryAgainClicked(getContext());
    });

    // From here the presenter may call the screen callbacks; they all post to the main looper, so
    // they can be called from any thread.
    otaPresenter.onScreenStarted(getContext(), updateInfo);

    return viewRoot;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Attaching to a host that does not implement ChildFragmentActions fails immediately with a
    // RuntimeException naming that host.
    if (context instanceof ChildFragmentActions) {
      mListener = (ChildFragmentActions) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement " +
          ChildFragmentActions.class.getSimpleName());
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Hides the host's next and back buttons while the update screen is shown; skipped if the
    // listener has been cleared.
    prepareParentUI();
  }

  private void prepareParentUI() {
    if (mListener != null) {
      mListener.hideNextButton();
      mListener.hideBackButton();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropping the host reference here is why the posted callbacks check isAdded before touching
    // the listener.
    mListener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // onDestroyView runs before onDetach in the fragment lifecycle, so the listener is still set
    // here; the next button is restored and the presenter is told the screen is gone.
    mListener.showNextButton();
    otaPresenter.onScreenDestroyed(getContext());
  }

  @Override
  public void goToMainScreen() {
    if (getActivity() != null) {
      // Leaving with OTA_SUCCESS lets the calling activity tell this exit apart; nothing happens
      // if the fragment has no activity.
      getActivity().setResult(OTA_SUCCESS);
      getActivity().finish();
    }
  }

  @Override
  public void onFileDownloaded() {

  }

  @Override
  public RxPermissions getRxPermissions() {
    return mRxPermissions;
  }

  @Override
  public void onOTAFinished() {

    // The isAdded check skips the update if the fragment was removed while the message waited. On
    // completion it shows the complete title, brings back the next button so the user can move on,
    // and hides the spinner.
    new Handler(Looper.getMainLooper()).post(() -> {

      if (isAdded()) {
        mainTitleView.setText(R.string.update_main_title_complete);
        mListener.showNextButton();
        progressBar.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void onSyncFinished() {

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (isAdded()) {
          // After sync the title switches to the update title with its placeholder cleared, ready
          // for progress values.
          mainTitleView.setText(String.format(getString(R.string.update_main_title), ""));
        }
      }
    });
  }

  @Override
  public void onOTAStarted() {

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (isAdded()) {
          mainTitleView.setText(String.format(getString(R.string.update_sync_main_title), ""));
          otaErrorView.setVisibility(View.GONE);
          resultImageView.setVisibility(View.GONE);
          otaProgressView.setVisibility(View.VISIBLE);
          progressBar.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override
  public void onOTAFailed(OTA_ERRORS ota_errors) {

    new Handler(Looper.getMainLooper()).post(() -> {

      if (isAdded()) {

        // Errors are told apart by ordinal: NETWORK_LOST gets the network message and every other
        // value the Bluetooth message. Then progress is hidden and the error container is shown
        // with a red cross result image.
        if (ota_errors.ordinal() == OTAProcessContract.OTAProcessScreen.OTA_ERRORS.NETWORK_LOST
            .ordinal()) {
          errorTextView.setText(getString(R.string.error_firmware_network_failed));
        } else {
          errorTextView.setText(getString(R.string.error_bluetooth_failed));
        }

        otaProgressView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        otaErrorView.setVisibility(View.VISIBLE);
        resultImageView.setBackground(
            ContextCompat.getDrawable(getContext(), R.mipmap.icon_cross_red));
        resultImageView.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void onOtaProgress(int percentage) {

    new Handler(Looper.getMainLooper()).post(() -> {

      if (isAdded()) {
        // The percentage fills the title placeholder; for example 42 becomes "42%" inside
        // update_main_title.
        mainTitleView.setText(
            String.format(getString(R.string.update_main_title),
                String.valueOf(percentage).concat("%")));
      }
    });
  }

  @Override
  public void onOTAProcessStarted() {

    new Handler(Looper.getMainLooper()).post(() -> {

      // Same view reset as onOTAStarted, but the title uses update_main_title instead of the sync
      // title.
      if (isAdded()) {
        otaErrorView.setVisibility(View.GONE);
        resultImageView.setVisibility(View.GONE);
        otaProgressView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        mainTitleView.setText(String.format(getString(R.string.update_main_title), ""));
      }
    });
  }

  @Override
  public void onNextButtonPressed() {
    // Next presses that the host forwards to this screen are passed straight to the presenter.
    otaPresenter.onNextButtonPressed(getContext());
  }

  @Override
  public void onBackButtonPressed() {

  }
}
