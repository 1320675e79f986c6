/*
 * Shows one day of activity as a main dial and three corner dials filled from a DashboardDayModel,
 * a panel for the latest run, and an animated percentage dial while a watch sync runs. The
 * Dagger-injected presenter loads data and answers through DashboardScreen callbacks such as
 * onDataLoaded, onRunningDataLoaded and removeSyncProgress. The parent fragment must implement
 * ChildFragmentActions. It receives every navigation request and forwards sync events through
 * onSyncStarted, onSyncDone and onSyncError. The sync dial counter is an RxJava interval stream
 * kept in mCompositeDisposable, which is disposed and replaced whenever the dial restarts or is
 * removed.
 */
package com.gallarel.powerwatch.main.dashboard.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.db.implementation.LogCacheImpl;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.dashboard.graph.view.DashboardGraphFragment;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.dashboard.main.DashboardContract;
import com.gallarel.powerwatch.main.dashboard.main.di.DaggerDashboardComponent;
import com.gallarel.powerwatch.main.dashboard.main.di.DashboardModule;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityRunningLogConverter;
import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;
import com.gallarel.powerwatch.main.dashboard.main.model.MockModelFactory;
import com.gallarel.powerwatch.main.running.graph.view.RunningGraphFragment;
import com.gallarel.powerwatch.main.running.view.RunningFragment;
import com.gallarel.powerwatch.models.HourClockInfo;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.log.RunningLogData;
import com.gallarel.powerwatch.models.log.RunningLogItem;
import com.gallarel.powerwatch.shared.DateUtils;
import com.gallarel.powerwatch.shared.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DashboardFragment extends Fragment implements DashboardContract.DashboardScreen {

  /**
   * Argument key for the dial type ordinal shown in the main view; read into mainModelType, the
   * base for the corner offsets.
   */
  public final static String MODEL_TYPE_KEY = "main_model_type";
  /**
   * Text sizes in sp: the main and sync dials use mainTextSize and mainMeasureSize, the corner
   * dials textSize and measureTextSize.
   */
  public static int mainTextSize = 34;
  public static int measureTextSize = 12;
  public static int mainMeasureSize = 14;
  public static int textSize = 18;
  @Inject DashboardContract.DashboardUserActions mDashboardPresenter;
  /**
   * Gates the day arrows: false between showProgressDialog and dismissProgressDialog, so taps
   * during a load are ignored.
   */
  private boolean mArrowsEnabled;
  private ProgressBar mProgressBar;
  /**
   * Holds the sync dial counter; after each dispose a fresh instance is created, because a
   * disposed CompositeDisposable immediately disposes anything added to it.
   */
  private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
  private TextView syncProgressMainValue;
  private View bottomLeft;
  private View topLeft;
  private View topRight;
  private View mainStepsView;
  private View view;
  private DashedItem dashedItem;
  View leftNavView;
  View rightNavView;
  private Snackbar snackbar;
  /**
   * Day shown now; handed to the graph screen when any dial is tapped.
   */
  private DashboardDayModel mSelectedModel;
  private int mainModelType;
  /**
   * Parent fragment set in onCreateView and cleared in onDestroy and onDetach.
   */
  @Nullable private ChildFragmentActions mListener;
  private volatile int sleepRate = 470;
  private View dynamicView;
  private Button graphButton;
  /**
   * Latest run, taken as the first list element in setUpRunningBody; the graph button does nothing
   * while it is null.
   */
  private RunningLogItem lastRunningLog;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment DashboardFragment.
   */
  public static DashboardFragment newInstance(int viewType) {
    // Keeps the type in the arguments so it survives recreation, which goes through the empty
    // constructor.
    Bundle args = new Bundle();
    args.putInt(MODEL_TYPE_KEY, viewType);
    DashboardFragment fragment = new DashboardFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    mListener = null;
    if (snackbar != null) {
      snackbar.dismiss();
    }
  }

  public DashboardFragment() {
    // Required empty public constructor
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.dashboard_fragment, container, false);

    // Creation fails with a RuntimeException unless the parent implements ChildFragmentActions;
    // the parent's next button is hidden for this screen.
    if (getParentFragment() instanceof ChildFragmentActions) {
      mListener = (ChildFragmentActions) getParentFragment();
      mListener.hideNextButton();
    } else {
      throw new RuntimeException(getParentFragment().toString()
          + " must implement OnFragmentInteractionListener");
    }

    App app = App.getApp(getContext());

    mProgressBar = (ProgressBar) view.findViewById(R.id.dash_progress_bar);
    if (getArguments() != null) {
      // Without arguments mainModelType stays 0.
      mainModelType = getArguments().getInt(MODEL_TYPE_KEY, 0);
    }
    mainStepsView = view.findViewById(R.id.center_steps_view);

    // Injection has to come before the onScreenLaunched call below, which uses
    // mDashboardPresenter.
    DaggerDashboardComponent.builder()
        .appComponent(app.appComponent)
        .dashboardModule(new DashboardModule(this))
        .build()
        .inject(this);

    dynamicView = view.findViewById(R.id.dynamic_view);

    inflateMainView();
    inflateBottomView();

    // When daysBetween gives zero or less for now and the last stored day, the cache counts as
    // current and loading uses this fragment's arguments; otherwise onStart clears the cache and
    // reloads, but only when a network is available.
    if (DateUtils.daysBetween(new Date(), LogCacheImpl.getLastStoredDay()) <= 0) {
      mDashboardPresenter.onScreenLaunched(getContext(), getArguments());
    }

    view.findViewById(R.id.records_button).setOnClickListener(view -> {
      if (mListener != null) {
        mListener.onGoToNextFragment(RunningFragment.newInstance());
      }
    });

    graphButton = (Button) view.findViewById(R.id.graph_button);
    // Opens the running graph for lastRunningLog after ActivityRunningLogConverter turns it into a
    // graph model; taps before setUpRunningBody has run are ignored.
    graphButton.setOnClickListener(view -> {
      if (lastRunningLog == null) {
        return;
      }
      mListener.onGoToNextFragment(RunningGraphFragment.newInstance(
          new ActivityRunningLogConverter().getRunningGraphModel(lastRunningLog, getContext()), 0
      ));
    });

    // Fills every dial and sets mSelectedModel from MockModelFactory at creation; each later
    // onDataLoaded call replaces it.
    onDataLoaded(MockModelFactory.createMockModel());

    return view;
  }

  @Override public void onStart() {
    super.onStart();
    // Running data is requested on every start; the result comes back through onRunningDataLoaded.
    mDashboardPresenter.loadRunningData(getContext());
    if (DateUtils.daysBetween(new Date(), LogCacheImpl.getLastStoredDay()) > 0
        && Validator.isNetworkAvailable(getContext())) {
      Log.d(MainActivity.class.getSimpleName(), "Database is not up to date, clearing cache...");
      // An outdated cache is cleared first, and the reload uses an empty Bundle instead of the
      // fragment arguments.
      LogCacheImpl.clearActivityCache();
      mDashboardPresenter.onScreenLaunched(getContext(), new Bundle());
    }
  }

  private void inflateMainView() {
    leftNavView = view.findViewById(R.id.left_nav);

    rightNavView = view.findViewById(R.id.right_nav);

    // Arrow taps do nothing while the presenter's progress bar is showing.
    leftNavView.setOnClickListener(view -> {
      if (!mArrowsEnabled) {
        return;
      }
      mDashboardPresenter.getPreviousDay(getContext());
    });

    rightNavView.setOnClickListener(view -> {
      if (!mArrowsEnabled) {
        return;
      }
      mDashboardPresenter.getNextDay(getContext());
    });
  }

  private void inflateBottomView() {
    View bottomLayout = view.findViewById(R.id.bottom_layout);
    topRight = bottomLayout.findViewById(R.id.top_right_corner);
    bottomLeft = bottomLayout.findViewById(R.id.bottom_left_corner);
    topLeft = bottomLayout.findViewById(R.id.top_left_corner);

    topLeft.setOnClickListener(v -> {
      // Each corner opens the type offset by 1, 2 or 3 from the main type, wrapped by the modulo;
      // if Type had four values, mainModelType 2 would give the three corners types 3, 0 and 1.
      // These are the same offsets prepareBottomViewWithData uses for the titles.
      int nextModelType = (mainModelType + 1) % DashedFragment.Type.values().length;
      DashboardGraphFragment fragment = DashboardGraphFragment.newInstance(mSelectedModel,
          nextModelType);
      mListener.onGoToNextFragment(fragment);
    });

    topRight.setOnClickListener(v -> {
      int nextModelType = (mainModelType + 2) % DashedFragment.Type.values().length;
      DashboardGraphFragment fragment = DashboardGraphFragment.newInstance(mSelectedModel,
          nextModelType);
      mListener.onGoToNextFragment(fragment);
    });

    bottomLeft.setOnClickListener(v -> {
      int nextModelType = (mainModelType + 3) % DashedFragment.Type.values().length;
      DashboardGraphFragment fragment = DashboardGraphFragment.newInstance(mSelectedModel,
          nextModelType);
      mListener.onGoToNextFragment(fragment);
    });

    mainStepsView.setOnClickListener(v -> {
      // The main dial opens its own type; the modulo keeps an out-of-range argument inside Type's
      // values.
      int mainModelType = this.mainModelType % DashedFragment.Type.values().length;
      DashboardGraphFragment fragment = DashboardGraphFragment.newInstance(mSelectedModel,
          mainModelType);
      mListener.onGoToNextFragment(fragment);
    });
  }

  /**
   * Swaps the steps dial for the sync dial inside dynamicView, which reuses the same child ids,
   * and starts the pre-sync counter. It touches views, so startSyncProgress posts it to the main
   * thread.
   */
  private void startDynamicView() {
    dynamicView.setVisibility(View.VISIBLE);
    mainStepsView.setVisibility(View.INVISIBLE);
    dashedItem = (DashedItem) dynamicView.findViewById(R.id.main_dashed_item);

    DashedItemModel model = new DashedItemModel(0, 100, 1);
    dashedItem.setDashedItemModel(model);
    dashedItem.setEditable(false);
    syncProgressMainValue = (TextView) dynamicView.findViewById(R.id.main_value);
    syncProgressMainValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainTextSize);
    syncProgressMainValue.setTextColor(getResources().getColor(R.color.colorPrimary));

    TextView mainMeasure = (TextView) dynamicView.findViewById(R.id.main_measure);
    mainMeasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainMeasureSize);
    mainMeasure.setTextColor(getResources().getColor(R.color.colorPrimary));
    // The title format receives an empty string as its argument.
    mainMeasure.setText(String.format(getString(R.string.update_sync_main_title), ""));
    startProgressCount(false);
  }

  /**
   * Before the sync finishes, the counter climbs through four stages, each slower than the last: 1
   * to 41 every 220 ms, 41 to 65 every 370 ms, 66 to 85 every 570 ms and 87 to 100 every 900 ms,
   * with concat starting each stage when the previous one completes. After the sync it runs from
   * the current value to 100 every 30 ms; for 60 the count is 100 - 60 + 1 = 41, emitting 60
   * through 100 in about 1.2 s.
   */
  private void startProgressCount(boolean afterSync) {
    // Disposing stops any counter still running, so two streams never write to the dial at the
    // same time.
    mCompositeDisposable.dispose();
    mCompositeDisposable = new CompositeDisposable();
    Observable<Long> intervalObservable = !afterSync ? Observable.concat(
        Observable.intervalRange(1, 41, 0, 220, TimeUnit.MILLISECONDS),
        Observable.intervalRange(41, 25, 0, 370, TimeUnit.MILLISECONDS),
        Observable.intervalRange(66, 20, 0, 570, TimeUnit.MILLISECONDS),
        Observable.intervalRange(87, 14, 0, 900, TimeUnit.MILLISECONDS))
        : Observable.intervalRange((int) dashedItem.getValue(),
            100 - (int) dashedItem.getValue() + 1, 0, 30,
        TimeUnit.MILLISECONDS);

    // Values are applied on the main thread, and errors are ignored. A disposed stream never
    // completes, so only a stream that runs to its end can reach the check. It tells the presenter
    // onSyncProgressDone only when the dial reached 100.
    mCompositeDisposable.add(intervalObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
        value -> {
          dashedItem.setValue(value);
          syncProgressMainValue.setText(String.valueOf(value).concat("%"));
        }, exception -> {
        }, () -> {
          if (dashedItem.getValue() >= 100) {
            mDashboardPresenter.onSyncProgressDone();
          }
        }));
  }

  /**
   * Called when the sync dial appears, so no screen can be opened during a sync; onDataLoaded, or
   * onSyncError with a null message, re-enables them.
   */
  private void disableAllControls() {
    leftNavView.setClickable(false);
    rightNavView.setClickable(false);
    topLeft.setClickable(false);
    topRight.setClickable(false);
    bottomLeft.setClickable(false);
    mainStepsView.setClickable(false);
  }

  private void enableAllControls() {
    leftNavView.setClickable(true);
    rightNavView.setClickable(true);
    topLeft.setClickable(true);
    topRight.setClickable(true);
    bottomLeft.setClickable(true);
    mainStepsView.setClickable(true);
  }

  /**
   * Stops the counter and posts the visibility swap to the main looper, so callers such as
   * removeSyncProgress need not be on the main thread.
   */
  private void removeDynamicView() {
    mCompositeDisposable.dispose();
    mCompositeDisposable = new CompositeDisposable();

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        dynamicView.setVisibility(View.INVISIBLE);
        mainStepsView.setVisibility(View.VISIBLE);
      }
    });
    sleepRate = 200;
  }

  private void updateDynamicView(float progress) {
    // Scales progress to a tenth, for example 50 gives 5.
    sleepRate = (int) (progress * 10 / 100);
  }

  /**
   * Fills the steps dial with the model's value and description in the primary color.
   */
  private void prepareMainDashedLayout(DashedItemModel model) {
    DashedItem dashedItem = (DashedItem) mainStepsView.findViewById(R.id.main_dashed_item);
    dashedItem.setDashedItemModel(model);
    dashedItem.setEditable(false);

    TextView mainValue = (TextView) mainStepsView.findViewById(R.id.main_value);
    mainValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainTextSize);
    mainValue.setTextColor(getResources().getColor(R.color.colorPrimary));
    mainValue.setText(String.valueOf(model.getValueToRepresent()));

    TextView mainMeasure = (TextView) mainStepsView.findViewById(R.id.main_measure);
    mainMeasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainMeasureSize);
    mainMeasure.setTextColor(getResources().getColor(R.color.colorPrimary));
    mainMeasure.setText(model.getDescription());
  }

  /**
   * The corners always show distance, sleep and calories, while their titles follow the types at
   * offsets 1, 2 and 3 from mainModelType.
   */
  private void prepareBottomViewWithData(DashboardDayModel dashboardDayModel) {
    prepareDashedLayout(topLeft, dashboardDayModel.getDistanceModel(),
        (mainModelType + 1) % DashedFragment.Type.values().length);
    prepareDashedLayout(topRight, dashboardDayModel.getSleepModel(),
        (mainModelType + 2) % DashedFragment.Type.values().length);
    prepareDashedLayout(bottomLeft, dashboardDayModel.getCaloriesModel(),
        (mainModelType + 3) % DashedFragment.Type.values().length);
  }

  private void prepareDashedLayout(View holderView, DashedItemModel model, int titleType) {
    DashedItem dashedItem = (DashedItem) holderView.findViewById(R.id.main_dashed_item);
    dashedItem.setDashedItemModel(model);
    dashedItem.setEditable(false);

    TextView mainValue = (TextView) holderView.findViewById(R.id.main_value);
    mainValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    mainValue.setTextColor(Color.WHITE);
    mainValue.setText(String.valueOf(model.getValueToRepresent()));

    TextView mainMeasure = (TextView) holderView.findViewById(R.id.main_measure);
    mainMeasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, measureTextSize);
    mainMeasure.setTextColor(Color.WHITE);
    // titleType indexes titleResources directly, so it must lie within that array.
    mainMeasure.setText(DashedFragment.titleResources[titleType]);
  }

  /**
   * Re-enables the controls a sync disabled, then redraws all four dials for the new day.
   */
  @Override public void onDataLoaded(DashboardDayModel dashboardDayModel) {
    enableAllControls();
    mSelectedModel = dashboardDayModel;
    prepareMainDashedLayout(mSelectedModel.getStepsModel());
    prepareBottomViewWithData(mSelectedModel);
  }

  @Override
  public void onRunningDataLoaded(RunningLogData data, UnitInfo unitInfo, HourClockInfo timeInfo) {
    // With no runs the panel is hidden and the graph button becomes a disabled no-records label;
    // lastRunningLog keeps any run set earlier.
    if (data.getList().isEmpty()) {
      view.findViewById(R.id.running_body_layout).setVisibility(View.GONE);
      graphButton.setText(R.string.title_no_records);
      graphButton.setEnabled(false);
      graphButton.setClickable(false);
      return;
    }

    setUpRunningBody(data, unitInfo, timeInfo);
  }

  private void setUpRunningBody(RunningLogData data, UnitInfo unitInfo, HourClockInfo timeInfo) {
    view.findViewById(R.id.running_body_layout).setVisibility(View.VISIBLE);

    lastRunningLog = data.getList().get(0);
    graphButton.setEnabled(true);
    graphButton.setClickable(true);
    graphButton.setText(R.string.graph_button_title);

    view.findViewById(R.id.latest_run_label).setVisibility(View.VISIBLE);

    ((TextView) view.findViewById(R.id.date_label)).setText(DateUtils.getRunningDateString(
        lastRunningLog.getCreatedAt()));

    TextView timeTextView = (TextView) view.findViewById(R.id.time_label);
    String startTime = DateUtils.getRunningTimeString(lastRunningLog.getStartAt(),
        timeInfo.isTwelveHourFormat());
    String endTime = DateUtils.getRunningTimeString(lastRunningLog.getEndAt(),
        timeInfo.isTwelveHourFormat());
    timeTextView.setText(startTime.concat(" - ").concat(endTime));

    ((TextView) view.findViewById(R.id.duration)).setText(new TimeFormatter().format(lastRunningLog
        .getDuration()));

    ((TextView) view.findViewById(R.id.distance)).setText(
        String.valueOf(lastRunningLog.getDistance()).concat(" ").concat(unitInfo.getLength()));

    TextView paceTextView = (TextView) view.findViewById(R.id.pace);
    // Integer division splits the pace: 325 gives 5 minutes and 325 - 300 = 25 seconds, shown as
    // 5' 25".
    int paceMinutes = lastRunningLog.getPace() / 60;
    int paceSeconds = lastRunningLog.getPace() - paceMinutes * 60;
    paceTextView.setText(String.format("%s' %s\"", paceMinutes, paceSeconds));

    ((TextView) view.findViewById(R.id.steps)).setText(
        String.valueOf(lastRunningLog.getSteps()).concat(" ")
            .concat(getContext().getString(R.string.steps_goal_number)));

    ((TextView) view.findViewById(R.id.calories)).setText(
        String.valueOf(lastRunningLog.getCalories()).concat(" ").concat(unitInfo.getCalorie()));
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Whenever the view is destroyed, the running cache is deleted and the presenter is told, with
    // this fragment's arguments.
    LogCacheImpl.deleteRunningCache();
    mDashboardPresenter.onScreenDestroyed(getArguments());
  }

  private void startSyncProgress() {
    // Posted to the main looper because sync events need not arrive on it; the controls are locked
    // before the dial appears.
    new Handler(Looper.getMainLooper()).post(() -> {
      disableAllControls();
      startDynamicView();
    });
  }

  @Override public void showProgressDialog() {
    mArrowsEnabled = false;
    mProgressBar.setVisibility(View.VISIBLE);
  }

  @Override public void dismissProgressDialog() {
    mArrowsEnabled = true;
    mProgressBar.setVisibility(View.GONE);
  }

  @Override public void showErrorMessage(String message) {
    new Handler(Looper.getMainLooper()).post(() -> {
      // The snackbar stays until OK is tapped or onDestroy dismisses it.
      snackbar = getSnackBar(message);
      snackbar.setAction("OK", view -> snackbar.dismiss());
      snackbar.show();
    });
  }

  @Override public void disableRightArrow() {
    // A dimmed right arrow also stops taking clicks, whatever mArrowsEnabled says.
    rightNavView.setAlpha(0.2f);
    rightNavView.setClickable(false);
  }

  @Override public void enableRightArrow() {
    rightNavView.setAlpha(1);
    rightNavView.setClickable(true);
  }

  @Override public void removeSyncProgress() {
    removeDynamicView();
  }

  @Override public void enableSwipe(boolean enabled) {
    if (mListener != null) {
      mListener.enableSwipe(enabled);
    }
  }

  private Snackbar getSnackBar(String text) {
    return Snackbar.make(getView(), text, Snackbar.LENGTH_INDEFINITE);
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  public void onSyncStarted() {
    startSyncProgress();
  }

  public void onSyncDone(FullWatchLog afterSyncModel) {
    // Switches the counter to the fast 30 ms run up to 100, then has the presenter process the
    // synced log.
    new Handler(Looper.getMainLooper()).post(() -> {
      dismissSyncProgress();
      mDashboardPresenter.onSyncDone(afterSyncModel, getContext());
    });
  }

  private void dismissSyncProgress() {
    startProgressCount(true);
  }

  /**
   * With a message, the error is shown and the sync dial stays. With null, there is nothing to
   * show, so the sync dial is removed and the controls are enabled again.
   */
  public void onSyncError(String errorMessage) {
    // In both cases dismissProgressDialog unlocks the day arrows again.
    new Handler(Looper.getMainLooper()).post(() -> {
      dismissProgressDialog();
      if (errorMessage != null) {
        showErrorMessage(errorMessage);
      } else {
        removeDynamicView();
        enableAllControls();
      }
    });
  }

  @Override public void onStop() {
    super.onStop();
    // Stopping drops the sync dial and its counter, so no counter keeps running while the fragment
    // is stopped.
    removeDynamicView();
  }

  public interface OnFragmentInteractionListener {
  }
}
