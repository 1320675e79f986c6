/*
 * Hosts the pairing flow in the single pairing_content container, starting with
 * SelectModelFragment on a fresh launch and pushing later screens through onGoToNextFragment. It
 * serves as ChildFragmentActions for its fragments: next presses go to whichever fragment is
 * current, back requests become a normal back press, and the shared watch connection state is told
 * when the activity resumes and pauses. The fragment-parameter methods throw, and the tab,
 * navigation and button-text callbacks do nothing here.
 */
package com.gallarel.powerwatch.pairing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.SingleFragmentActivity;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.pairing.selectmodel.view.SelectModelFragment;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import rx.exceptions.OnErrorNotImplementedException;

/**
 * This is the pairing activity class.
 */
public class PairingActivity extends SingleFragmentActivity implements ChildFragmentActions {

  /**
   * This holds the watch connection information.
   */
  private WatchConnectionState mWatchConnectionState;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pairing);

    // Initialize the layout buttons.
    initButtons();
    mNextButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    mScreenTitle = (TextView) findViewById(R.id.screen_title);
    mScreenTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
    mBackButton.setBackgroundResource(R.mipmap.nav_btn_back_white);

    // The connection state comes from the app-wide component and is reported to in onResume and
    // onPause below.
    mWatchConnectionState = App.getApp(this).appComponent.getWatchConnectionState();

    // After recreation the fragment manager restores the current fragment itself, so pushing here
    // again would add a second copy.
    if (savedInstanceState == null) {
      // Go to main pairing screen.
      pushFragment(SelectModelFragment.newInstance(), R.id.pairing_content, false);
    }
  }

  @Override
  public void setBackground(int resourceID) {
    findViewById(R.id.pairing_group_view)
        .setBackground(ContextCompat.getDrawable(this, resourceID));
  }

  @Override
  public void setBackButtonBackground(int resourceID) {
    // Not used in this activity.
  }

  @Override
  public Object removeFragmentParameter(String paramenterName) {
    // The three fragment-parameter methods throw OnErrorNotImplementedException, so a child
    // fragment that calls them under this activity crashes.
    throw new OnErrorNotImplementedException(
        new Throwable("RemoveFragmentParameter method not implemented"));
  }

  @Override
  public void putFragmentParameter(String keyName, Object value) {
    throw new OnErrorNotImplementedException(
        new Throwable("PutFragmentParameter method not implemented"));
  }

  @Override
  public boolean fragmentParameterExists(String keyName) {
    throw new OnErrorNotImplementedException(
        new Throwable("fragmentParameterExists method not implemented"));
  }

  @Override
  public void enableSwipe(boolean enable) {
    // Not used in this activity.
  }

  @Override
  public void onNextButtonPressed() {
    // Looks up the fragment currently in pairing_content and forwards the press only if it
    // implements ActivityNavigationActions; otherwise the press is ignored.
    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.pairing_content);
    if (currentFragment instanceof ActivityNavigationActions) {
      ((ActivityNavigationActions) currentFragment).onNextButtonPressed();
    }
  }

  @Override
  public void onGoToNextFragment(Fragment fragmentToGo) {
    // Later screens are pushed with the flag set to true, unlike the first screen pushed in
    // onCreate.
    pushFragment(fragmentToGo, R.id.pairing_content, true);
  }

  @Override
  public void onBackToPreviousFragment() {
    // A fragment asking to go back is handled exactly like the system back press.
    onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The connection state is notified after the superclass resume, and in onPause after the
    // superclass pause.
    mWatchConnectionState.onAppResumed(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    mWatchConnectionState.onAppPaused(this);
  }

  @Override
  public void showTabs() {
    // Not used in this activity.
  }

  @Override
  public void setNavigationBackground(int resourceID) {
    // Not used in this activity.
  }

  @Override
  public void changeNextButtonText(@NonNull String text) {
    // Not used in this activity.
  }

  @Override
  public void goToNextActivity(Bundle data) {
    // Not used in this activity.
  }

  @Override
  public void hideTabs() {
    // Not used in this activity.
  }

  @Override
  public void bringNavigationToFront() {
    // Not used in this activity.
  }

  @Override
  public void refreshTabs() {
    // Not used in this activity.
  }
}
