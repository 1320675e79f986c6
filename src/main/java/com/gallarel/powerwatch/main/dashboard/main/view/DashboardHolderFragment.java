/*
 * Hosts the dashboard screens in one child container. It starts with a DashboardFragment for the
 * steps type and pushes every screen that its children request through onGoToNextFragment. It also
 * relays sync events to the DashboardFragment, but only when that fragment is the one in the
 * container. Each relay is posted to the main looper and skipped once the holder is no longer
 * added; the error and detection paths may first pop one child back stack entry.
 */
package com.gallarel.powerwatch.main.dashboard.main.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.main.ChildFragmentActionsImpl;

public class DashboardHolderFragment extends ChildFragmentActionsImpl {
  private View view;

  public DashboardHolderFragment() {

  }

  public static DashboardHolderFragment newInstance() {
    DashboardHolderFragment fragment = new DashboardHolderFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Only the first creation adds the dashboard; after recreation the child fragment manager has
    // already restored a fragment in the container, and adding another would stack a duplicate.
    if (getChildFragmentManager().findFragmentById(R.id.dashboard_content) == null) {
      pushFragment(DashboardFragment.newInstance(DashedFragment.Type.STEPS.ordinal()),
          R.id.dashboard_content, false);
    }
    view = inflater.inflate(R.layout.fragment_dashboard_holder, container, false);
    initViews(view, R.mipmap.nav_btn_back_white);
    view.findViewById(R.id.app_navigation)
        .setBackgroundColor(getResources().getColor(android.R.color.transparent));
    return view;
  }

  private void onBackPressed() {
    // Pops synchronously, one entry at a time, until the child back stack count reaches zero.
    while (getChildFragmentManager().getBackStackEntryCount() > 0) {
      getChildFragmentManager().popBackStackImmediate();
    }
  }

  @Override public void onGoToNextFragment(Fragment fragment) {
    pushFragment(fragment, R.id.dashboard_content, true);
  }

  @Override public void goToNextActivity(Bundle arguments) {
  }

  public void onSyncDone(FullWatchLog fullWatchLog) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        // The post can run after the holder is detached, when its child fragment manager can no
        // longer be used.
        if (!isAdded()) {
          return;
        }

        // If another screen is on top, the sync result does not reach the dashboard.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.dashboard_content);
        if (fragment instanceof DashboardFragment) {
          ((DashboardFragment) fragment).onSyncDone(fullWatchLog);
        }
      }
    });
  }

  public void onSyncError(String errorMessage) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (!isAdded()) {
          return;
        }
        if (errorMessage != null) {
          // Only an error with a message pops one entry first, so a single screen pushed over the
          // dashboard gives way before the error is shown; a null error leaves the stack alone.
          getChildFragmentManager().popBackStackImmediate();
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.dashboard_content);
        if (fragment instanceof DashboardFragment) {
          ((DashboardFragment) fragment).onSyncError(errorMessage);
        }
      }
    });
  }

  public void onSyncDetected() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (!isAdded()) {
          return;
        }
        // One entry is popped synchronously so that a single pushed screen gives way to the
        // dashboard before its sync dial starts; with an empty stack the pop does nothing.
        getChildFragmentManager().popBackStackImmediate();

        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.dashboard_content);
        if (fragment instanceof DashboardFragment) {
          ((DashboardFragment) fragment).onSyncStarted();
        }
      }
    });
  }
}
