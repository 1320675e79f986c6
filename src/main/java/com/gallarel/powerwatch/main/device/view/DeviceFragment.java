/*
 * Shows the user's default watch: its model name and image, sync, version and serial details,
 * firmware update state, alarm row and notification settings. Clicks are forwarded to the injected
 * presenter, and the presenter calls back through the screen methods to fill these views.
 * Injection happens in onCreateView and the presenter's launch step runs from onResume, so the
 * views exist before any data arrives. Navigation, the title and the back button go through the
 * parent fragment, which must implement ChildFragmentActions.
 */
package com.gallarel.powerwatch.main.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.alarms.time.view.MainAlarmsFragment;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.device.DeviceContract;
import com.gallarel.powerwatch.main.device.di.di.DaggerDeviceComponent;
import com.gallarel.powerwatch.main.device.di.di.DeviceModule;
import com.gallarel.powerwatch.main.profile.alertscontroller.view.AlertsControllerFragment;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.ota.OTAActivity;
import com.gallarel.powerwatch.shared.DateUtils;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.gallarel.powerwatch.watchface.WatchFaceActivity;

import javax.inject.Inject;

public class DeviceFragment extends Fragment implements DeviceContract.DeviceScreen {

  public static final String DEVICE_UNPAIRED_PARAM = "com.gallarel.powerwatch.DEVICE_UNPAIRED";
  private TextView mWatchName;
  private TextView mWatchDetailsText;
  private TextView mFirmwareUpToDateText;
  private Button mFirmwareUpdateButton;
  private ImageView mDeviceImageView;
  private ProgressBar mProgressBar;

  private Snackbar mSnackbar;

  private View mNotificationsLayout;

  private View mAlarmsList;
  private View mWatchFaceLayout;

  private SwitchCompat mAlarmToggle;

  private Button mPlusAlarmButton;

  private View mAddNewAlarmSection;

  private View mAlarmExistView;
  private View mAlarmSection;

  private Button mUnPairButton;

  /**
   * True while the alarms list is visible and the plus button shows its minus icon; only the plus
   * button's handler flips it.
   */
  private boolean mAlarmsListExpanded = false;
  
  /**
   * The parent fragment, set in onCreateView and cleared in onDestroyView. Callbacks check it for
   * null because the presenter can answer after the view is gone.
   */
  private ChildFragmentActions mListener;

  /**
   * Filled by the Dagger component built in onCreateView, whose module is given this fragment as
   * the screen.
   */
  @Inject
  DeviceContract.DeviceUserActions mDevicePresenter;

  public DeviceFragment() {

  }

  /**
   * The arguments are an empty bundle; the fragment reads none of them.
   */
  public static DeviceFragment newInstance() {
    DeviceFragment fragment = new DeviceFragment();

    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The parent must implement ChildFragmentActions, since the title, back button and all
    // navigation go through it.
    if (!(getParentFragment() instanceof ChildFragmentActions)) {

      throw new RuntimeException(getParentFragment().toString() + " must implement" + ChildFragmentActions.class.getSimpleName());
    }

    mListener = (ChildFragmentActions) getParentFragment();
    mListener.showBackButton();
    mListener.setScreenTitle(R.string.title_my_device);
    mListener.setBackButtonBackground(R.mipmap.nav_btn_back_white);

    View featuresView = inflater.inflate(R.layout.fragment_device, container, false);

    mWatchName = featuresView.findViewById(R.id.watch_name_text);
    mWatchDetailsText = featuresView.findViewById(R.id.watch_details_text);
    mDeviceImageView = featuresView.findViewById(R.id.device_image);
    mFirmwareUpdateButton = featuresView.findViewById(R.id.firmware_update_button);
    mFirmwareUpToDateText = featuresView.findViewById(R.id.firmware_up_to_date_text);
    mProgressBar = featuresView.findViewById(R.id.firmware_update_progress);

    mAlarmsList = featuresView.findViewById(R.id.alarms_list);
    mAddNewAlarmSection = featuresView.findViewById(R.id.add_new_alarm_section);
    mAlarmExistView = featuresView.findViewById(R.id.alarm_exist_view);
    Button showAlarmButton = featuresView.findViewById(R.id.show_alarm_button);
    mPlusAlarmButton = featuresView.findViewById(R.id.set_alarm_button);
    mAlarmSection = featuresView.findViewById(R.id.alarm_section);

    mWatchFaceLayout = featuresView.findViewById(R.id.watch_face_layout);
    Button watchFaceButton = featuresView.findViewById(R.id.watch_face_button);

    watchFaceButton.setOnClickListener(v -> {
      
      // Clicks that arrive after the view is torn down are ignored.
      if (DeviceFragment.this.getView() != null) {

        mDevicePresenter.onWatchFaceClicked();
      }
    });

    App app = App.getApp(getContext());
    final DeviceModule deviceModule = new DeviceModule(this);

    // Injection runs after the first click listener is attached. That order works because
    // listeners read mDevicePresenter only when clicked, after this line has run.
    DaggerDeviceComponent.builder().appComponent(app.appComponent).deviceModule(deviceModule).build().inject(this);

    mUnPairButton = featuresView.findViewById(R.id.unpair_button);
    // Unpairing needs confirmation in a non-cancelable dialog; only OK reaches the presenter.
    mUnPairButton.setOnClickListener(v -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

      builder.setTitle(getString(R.string.are_you_sure_title));
      builder.setMessage(getString(R.string.unpair_note)).setPositiveButton(getString(R.string.ok_label), (dialog, which) -> {

        mDevicePresenter.onUnPairClicked(getContext());

      }).setCancelable(false).setNegativeButton(getString(R.string.cancel_label), (dialog, which) -> dialog.dismiss()).create().show();
    });

    mAlarmToggle = featuresView.findViewById(R.id.alarm_set_toggle);
    // Any click on the toggle, whether it turns it on or off, asks the presenter to disable the
    // alarm; the presenter acts only when the device has one.
    mAlarmToggle.setOnClickListener(v -> {
      mDevicePresenter.onAlarmDisabled();
    });

    mFirmwareUpdateButton.setOnClickListener(v -> mDevicePresenter.onUpdateClicked(getContext()));

    mNotificationsLayout = featuresView.findViewById(R.id.notifications_layout);
    View mAlarmLayout = featuresView.findViewById(R.id.notifications_button);
    mAlarmLayout.setOnClickListener(v -> {

      if (mListener != null) {

        mListener.onGoToNextFragment(AlertsControllerFragment.newInstance());
      }
    });

    // Each new view starts with the list collapsed, so the flag starts over with it.
    mAlarmsListExpanded = false;
    // Toggles the list and swaps the button icon between plus and minus.
    mPlusAlarmButton.setOnClickListener(v -> {

      if (mAlarmsListExpanded) {

        mAlarmsList.setVisibility(View.GONE);
        mAlarmsListExpanded = false;
        mPlusAlarmButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_plus));
      } else {

        mAlarmsList.setVisibility(View.VISIBLE);
        mAlarmsListExpanded = true;
        mPlusAlarmButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.btn_minus));
      }
    });

    // The add-alarm section and the show-alarm button both open the same alarms screen.
    mAddNewAlarmSection.setOnClickListener(v -> {
      mDevicePresenter.onAddNewAlarmClicked();
    });

    showAlarmButton.setOnClickListener(v -> mDevicePresenter.onAddNewAlarmClicked());

    return featuresView;
  }

  /**
   * Restores the parent's back button and title, then drops the listener so late presenter
   * callbacks skip navigation. The indefinite snackbar is dismissed because it would not go away
   * on its own.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mListener.hideBackButton();
    mListener.setScreenTitle(null);
    mListener = null;

    if (mSnackbar != null) {

      mSnackbar.dismiss();
    }
  }

  /**
   * Fills the header from the device and its WatchModel; the image is the model's selected face.
   */
  @Override
  public void showDevice(Device device, WatchModel watchModel) {
    mWatchName.setText(device.getModelNo());

    mDeviceImageView.setBackground(getContext().getResources().getDrawable(watchModel.getSelectedFace()));

    String lastSyncTime = "";
    if (device.getLastSync() != null) {

      // lastSyncTime stays empty when the device has no last sync, and that empty value selects
      // the not-synced text below.
      lastSyncTime = DateUtils.getDateString(device.getLastSync(), "MMM dd HH:mm");
    }

    // Devices without notification support lose the alarm section, the alarms list and the
    // notifications row. In onScreenLaunched setAlarm runs before this method, so this hiding wins
    // for that pass.
    if (!device.isNotificationsSupported()){

      mAlarmSection.setVisibility(View.GONE);
      mAlarmsList.setVisibility(View.GONE);
    }

    if (!device.isNotificationsSupported()) {

      mNotificationsLayout.setVisibility(View.GONE);
    }

    if (!lastSyncTime.isEmpty()) {

      // Three lines: sync date, firmware version and chip serial. The not-synced branch replaces
      // only the first line.
      mWatchDetailsText.setText(String.format(getString(R.string.txt_synced_date), lastSyncTime) + "\n" +
              String.format(getString(R.string.txt_device_version), device.getVersionNo()) + "\n" +
              String.format(getString(R.string.txt_device_serial), device.getChipId()));
    } else {

      mWatchDetailsText.setText(getString(R.string.txt_not_synced) + "\n" +
              String.format(getString(R.string.txt_device_version), device.getVersionNo()) + "\n" +
              String.format(getString(R.string.txt_device_serial), device.getChipId()));
    }
  }

  /**
   * Replaces the progress bar with the button labelled for updating; a click then goes to
   * onUpdateClicked.
   */
  @Override
  public void showUpdateAvailable() {
    mProgressBar.setVisibility(View.GONE);
    mFirmwareUpdateButton.setText(R.string.update);
    mFirmwareUpdateButton.setVisibility(View.VISIBLE);
  }

  /**
   * Asks the parent to rebuild its tabs now that the device is unpaired.
   */
  @Override
  public void onDeviceUnPaired() {

    if (mListener != null) {

      mListener.refreshTabs();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs the presenter's load on every resume, so device details and firmware state refresh
    // whenever the screen comes back.
    mDevicePresenter.onScreenLaunched(getContext());
  }

  @Override
  public void goToOTAScreen(Device device, FirmwareUpdateInfo firmwareUpdateInfo) {
    Bundle bundle = new Bundle();
    Intent intent = new Intent(getContext(), OTAActivity.class);

    // The recover flag is added only for devices not on old firmware; otherwise the key is absent.
    if (!device.isOldFirmware()) {

      bundle.putBoolean("recover", true);
    }

    Log.d("OTA_DFU", "Sending data: " + firmwareUpdateInfo.getUpdateVersion() + " " + firmwareUpdateInfo.getUpdateUrl());

    // Everything travels in one nested bundle under "ota_params": the watch model as a Parcelable
    // and the firmware info as a Serializable. The result comes back under request code 67.
    bundle.putParcelable("watch_model", WatchModel.watchModels.get(WatchModel.ModelType.getWatch(Integer.parseInt(device.getModelId()))));
    bundle.putSerializable("update_key", firmwareUpdateInfo);
    intent.putExtra("ota_params", bundle);
    startActivityForResult(intent, 67);
  }

  @Override
  public void showDeviceUpToDate(boolean isClickable) {
    mProgressBar.setVisibility(View.GONE);
    // The button stays visible either way; isClickable decides whether it still reaches
    // onUpdateClicked.
    mFirmwareUpdateButton.setClickable(isClickable);
    mFirmwareUpdateButton.setVisibility(View.VISIBLE);
    mFirmwareUpdateButton.setText(R.string.device_up_to_date);
  }

  @Override
  public void showDeviceUpToDateDialog(Device device, FirmwareUpdateInfo firmwareUpdateInfo) {

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    builder.setTitle(getString(R.string.are_you_sure_title));
    // Shown when no newer firmware was found; confirming still starts the OTA flow with the same
    // firmware info.
    builder.setMessage(R.string.firmware_already_up_to_date).setPositiveButton(getString(R.string.btn_update), (dialog, which) -> {

      goToOTAScreen(device, firmwareUpdateInfo);

    }).setCancelable(false).setNegativeButton(getString(R.string.cancel_label), (dialog, which) -> dialog.dismiss()).create().show();
  }

  private Snackbar getSnackBar(String message) {
    // Indefinite, so it stays until its OK action or onDestroyView dismisses it.
    Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);

    return snackbar;
  }

  @Override
  public void showMessage(String message) {
    // Only the latest snackbar is kept, and that is the one onDestroyView dismisses.
    mSnackbar = getSnackBar(message);
    mSnackbar.setAction("OK", view -> mSnackbar.dismiss());

    mSnackbar.show();
  }

  @Override
  public void showSetAlarmScreen() {

    if (mListener != null) {

      mListener.onGoToNextFragment(MainAlarmsFragment.newInstance());
    }
  }

  @Override
  public void showWatchFaceScreen(Device device) {

    // Unsupported devices get a message instead of the watch face screen, which receives the
    // WatchModel looked up from the model id.
    if (!device.isWatchFacesSupported()) {
      showMessage(getString(R.string.feature_unsupported));
    } else {
      startActivity(WatchFaceActivity.createIntent(getContext(), WatchModel.watchModels.get(WatchModel.ModelType.getWatch(Integer.parseInt(device.getModelId())))));
    }
  }

  @Override
  public void setAlarm(boolean isSet, String timeString) {
    // The alarm section is always made visible first; the flag then picks between the add-new row
    // and the existing-alarm row with its time.
    mAlarmSection.setVisibility(View.VISIBLE);
    if (isSet) {

      mAddNewAlarmSection.setVisibility(View.GONE);
      mAlarmExistView.setVisibility(View.VISIBLE);

      // Only the set case checks the toggle; the unset case hides the whole row that holds it.
      mAlarmToggle.setChecked(true);

      TextView mAlarmTextView = mAlarmExistView.findViewById(R.id.alarm_time);
      mAlarmTextView.setText(timeString);
    } else {

      mAddNewAlarmSection.setVisibility(View.VISIBLE);
      mAlarmExistView.setVisibility(View.GONE);
    }
  }

  @Override
  public void disableUnpairingButton(boolean shouldDisable) {

    // INVISIBLE keeps the button's space in the layout, so hiding it for a bricked device does not
    // shift the views below.
    mUnPairButton.setVisibility(shouldDisable ? View.INVISIBLE : View.VISIBLE);
  }

  public interface OnFragmentInteractionListener {

  }
}
