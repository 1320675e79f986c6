/*
 * Hosts the firmware update flow in one content container and forwards navigation from the shared
 * activity chrome to whichever fragment sits in it. onCreate reads a bundle stored under
 * OTA_PARAMS in the launching intent and, on a fresh start only, pushes OTAFragment or
 * OTAGuideFragment into R.id.ota_content depending on the boolean under AUTO_OTA_KEY. Later
 * screens are pushed through onGoToNextFragment, and going back runs through onBackPressed. The
 * shared WatchConnectionState is told on every resume and pause. The three fragment-parameter
 * methods throw, and several other navigation hooks do nothing.
 */
package com.gallarel.powerwatch.ota;

import android.content.Intent;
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
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.ota.otaguide.OTAGuideFragment;
import com.gallarel.powerwatch.ota.view.OTAFragment;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;

import rx.exceptions.OnErrorNotImplementedException;

/**
 * <br> Activity hosting the firmware update screens.
 * <br> On first start it shows {@link OTAFragment} directly when the auto OTA flag is set,
 * otherwise {@link OTAGuideFragment} with the OTA steps description.
 */
public class OTAActivity extends SingleFragmentActivity implements ChildFragmentActions {

    /**
     * Key of the Bundle extra in the launching Intent that carries the values read in onCreate;
     * the three keys below are looked up inside that bundle, so senders must use these constants.
     */
    public static final String OTA_PARAMS = "ota_params";
    public static final String UPDATE_INFO_KEY = "update_key";
    public static final String WATCH_MODEL_KEY = "watch_model";
    public static final String AUTO_OTA_KEY = "recover";

    //notified when the app is resumed or paused
    private WatchConnectionState mWatchConnectionState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before findViewById below, since the title view is looked up
        // in the layout it inflates.
        setContentView(R.layout.activity_ota);

        initButtons();

        mNextButton.setTextColor(getResources().getColor(R.color.colorPrimary));

        mScreenTitle = (TextView) findViewById(R.id.screen_title);
        mScreenTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        mScreenTitle.setText(getString(R.string.firmware_update));

        mBackButton.setBackgroundResource(R.mipmap.nav_btn_back_white);

        // Fetched here in onCreate because onResume and onPause dereference it on every lifecycle
        // pass.
        mWatchConnectionState = App.getApp(this).appComponent.getWatchConnectionState();

        Intent intent = getIntent();
        // The savedInstanceState check keeps a recreated activity from pushing a second first
        // screen on top of the one the fragment manager restores; with no OTA_PARAMS bundle the
        // container is left empty.
        if(savedInstanceState == null && intent != null && intent.getBundleExtra(OTA_PARAMS) != null){
            Bundle bundle = intent.getBundleExtra(OTA_PARAMS);
            WatchModel watchModel = bundle.getParcelable(WATCH_MODEL_KEY);
            FirmwareUpdateInfo updateInfo = (FirmwareUpdateInfo) bundle.getSerializable(UPDATE_INFO_KEY);
            // getBoolean returns false when the key is absent, so a bundle without the flag opens
            // the guide screen.
            boolean auto_get_profile = bundle.getBoolean(AUTO_OTA_KEY);
            if(auto_get_profile) {
                // The first screen is pushed with false as the third argument, while
                // onGoToNextFragment passes true for later screens.
                pushFragment(OTAFragment.newInstance(watchModel, updateInfo), R.id.ota_content, false);
            } else {
                pushFragment(OTAGuideFragment.newInstance(watchModel, updateInfo), R.id.ota_content, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onAppPaused in onPause; both pass this activity to the shared connection
        // state.
        mWatchConnectionState.onAppResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWatchConnectionState.onAppPaused(this);
    }

    @Override
    public void setBackground(int resourceId) {
        // Applies the given drawable resource to the pairing_group_view container, letting child
        // fragments change the screen background.
        findViewById(R.id.pairing_group_view).setBackground(ContextCompat.getDrawable(this, resourceId));
    }

    @Override
    public void enableSwipe(boolean enable) {

    }

    @Override
    public Object removeFragmentParameter(String key) {
        // Calling any of the three fragment-parameter methods throws at runtime, so OTA fragments
        // have to get their data another way, such as the newInstance arguments used in onCreate.
        throw new OnErrorNotImplementedException(new Throwable("RemoveFragmentParameter method not implemented"));
    }

    @Override
    public void putFragmentParameter(String key, Object value) {
        throw new OnErrorNotImplementedException(new Throwable("PutFragmentParameter method not implemented"));
    }

    @Override
    public boolean fragmentParameterExists(String key) {
        throw new OnErrorNotImplementedException(new Throwable("fragmentParameterExists method not implemented"));
    }

    @Override
    public void changeNextButtonText(@NonNull String btnText) {
        //no-op
    }

    /**
     * on Next button in base activity clicked target on child fragment {@link ActivityNavigationActions}
     * should be implemented to handle action normally
     */
    @Override
    public void onNextButtonPressed() {
        // Only the fragment now in ota_content receives the press, and only when it implements
        // ActivityNavigationActions; otherwise the press is ignored.
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.ota_content);

        if (contentFragment instanceof ActivityNavigationActions){
            ((ActivityNavigationActions)contentFragment).onNextButtonPressed();
        }
    }

    @Override
    public void goToNextActivity(Bundle params) {
        //no-op
    }

    @Override
    public void setNavigationBackground(int resourceId) {
        //no-op
    }

    @Override
    public void setBackButtonBackground(int backgroundId) {
        //no-op
    }

    @Override
    public void refreshTabs() {
        //no-op
    }

    @Override
    public void hideTabs() {
        //no-op
    }

    @Override
    public void showTabs() {
        //no-op
    }

    @Override
    public void bringNavigationToFront() {
        //no op
    }

    @Override
    public void onGoToNextFragment(Fragment fragment) {
        // Uses the same container as the first screen but with true as the flag, unlike onCreate
        // which passes false.
        pushFragment(fragment, R.id.ota_content, true);
    }

    @Override
    public void onBackToPreviousFragment() {
        // Routes through onBackPressed, so any back handling the activity defines also applies
        // when a fragment asks to go back.
        onBackPressed();
    }
}
