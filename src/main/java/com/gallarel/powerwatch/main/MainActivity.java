/*
 * The app's main screen: a three-tab ViewPager (dashboard, friends, profile) with a
 * pull-to-refresh layout around it. It opens only for a verified user and otherwise sends the user
 * to registration. Lifecycle, swipe and activity-result events go to an injected MainUserActions
 * presenter. The presenter calls back through MainScreen to report sync progress, ask for
 * Bluetooth, offer firmware updates or log out. Sync callbacks post to the main looper and forward
 * to the DashboardHolderFragment held by the support fragment manager. Holder fragments reach back
 * through hideTabs, showTabs, refreshTabs and enableSwipe.
 */
package com.gallarel.powerwatch.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.friends.FriendsHolderFragment;
import com.gallarel.powerwatch.main.dashboard.main.view.DashboardHolderFragment;
import com.gallarel.powerwatch.main.di.DaggerMainComponent;
import com.gallarel.powerwatch.main.di.MainModule;
import com.gallarel.powerwatch.main.profile.ProfileHolderFragment;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.ota.OTAActivity;
import com.gallarel.powerwatch.ota.view.OTAFragment;
import com.gallarel.powerwatch.registration.RegistrationActivity;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity implements MainContract.MainScreen {
    /**
     * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 48;

    /**
     * Title string ids in tab order. Indexes 0 to 2 line up with the PagerAdapter type constants
     * added in initTabControl.
     */
    private static Integer[] sTabTitles = new Integer[]{R.string.dashboard_tab,
                                                        R.string.friends_tab,
                                                        R.string.profile_tab};

    @Inject
    MainContract.MainUserActions mMainPresenter;
    private Realm mRealm;
    private WatchConnectionState mWatchConnectionState;
    /**
     * Stops requestBluetooth from prompting again. It is set when the prompt launches and cleared
     * only by a RESULT_OK answer.
     */
    private boolean isBluetoothDialogShown = false;

    private PagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mSwipeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened here and closed in onDestroy. It is used to read the stored User.
        mRealm = Realm.getDefaultInstance();
        // This first adapter has no screens. initTabControl replaces it with a populated one.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        setUpPager(mViewPager);

        App app = App.getApp(this);
        mWatchConnectionState = app.appComponent.getWatchConnectionState();

        // Injection must finish before the presenter is first used on the next line.
        DaggerMainComponent
                .builder()
                .appComponent(app.appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        mMainPresenter.onScreenLaunched(this);

        // This may start registration and finish the activity. The lines after it still run and
        // set up the refresh layout.
        initTabControl(mViewPager);

        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // A pull-down asks the presenter to sync. The spinner is stopped only in onSyncDone or
        // onSyncError.
        mSwipeListener = () -> mMainPresenter.onSwipeDown(MainActivity.this);
        mSwipeRefreshLayout.setOnRefreshListener(mSwipeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to the shared connection state object, which is passed
        // this activity.
        mWatchConnectionState.onAppResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWatchConnectionState.onAppPaused(this);
    }

    /**
     * Rebuilds the tabs from scratch. It is used at creation, on a new intent, and when a child
     * calls refreshTabs.
     */
    private void initTabControl(ViewPager viewPager){
        mTabLayout.removeAllTabs();
        // Pops only the top entry of the activity's own back stack, and does so synchronously.
        getSupportFragmentManager().popBackStackImmediate();

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        User user = mRealm.where(User.class).findFirst();
        // A missing or unverified User sends the app to registration, and no tabs are built.
        if(user == null || !user.isVerified()){
            startActivity(new Intent(MainActivity.this, RegistrationActivity.class));
            finish();
            return;
        }

        mPagerAdapter.screens.add(new Pair<>(PagerAdapter.DASHBOARD_FRAGMENT, getString(sTabTitles[0])));
        mPagerAdapter.screens.add(new Pair<>(PagerAdapter.FRIENDS_FRAGMENT,   getString(sTabTitles[1])));
        mPagerAdapter.screens.add(new Pair<>(PagerAdapter.PROFILE_FRAGMENT,   getString(sTabTitles[2])));

        // The adapter does not override getPageTitle, so tab text is filled in afterwards by
        // setUpTabTitles.
        mTabLayout.setupWithViewPager(viewPager);
        setUpPager(viewPager);
        setUpTabTitles();
    }

    private void setUpTabTitles(){
        // Tab i takes screens entry i, which assumes the tab count equals screens.size(), three
        // here.
        for(int i = 0; i < mTabLayout.getTabCount(); ++i){
            mTabLayout.getTabAt(i).setText(mPagerAdapter.screens.get(i).second);
        }
    }

    public void requestBluetoothPermission(Intent enableBtIntent) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The system prompt is launched only while the adapter is off. Its answer comes back with
        // REQUEST_ENABLE_BT.
        if(!bluetoothAdapter.isEnabled()){
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused prompt leaves isBluetoothDialogShown true, so this activity instance will not
        // ask again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            isBluetoothDialogShown = false;
            Log.d(DashboardHolderFragment.class.getSimpleName(), "Bluetooth enabled...");
        }

        // After the OTA flow is done reload dashboard and friends data.
        if(resultCode == OTAFragment.OTA_SUCCESS){
            mMainPresenter.reloadDashboardAndFriendsData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMainPresenter.onScreenStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMainPresenter.onScreenStopped(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent rebuilds the tabs, which also checks the user's verification again.
        initTabControl(mViewPager);
    }

    private void setUpPager(ViewPager viewPager) {
        viewPager.setAdapter(mPagerAdapter);
        // With three pages, a limit of 2 keeps all pages alive whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Called through ChildFragmentActionsImpl.hideTabs. Paging is locked and the tab strip is
     * removed from layout until showTabs.
     */
    public void hideTabs(){
        mViewPager.setPagingEnabled(false);
        mTabLayout.setVisibility(View.GONE);
    }

    public void refreshTabs(){
        initTabControl(mViewPager);
    }

    public void showTabs(){
        mViewPager.setPagingEnabled(true);
        mTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSyncDetected() {
        // Posting to the main looper lets the presenter report sync from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The screen stays on during sync. onSyncDone and onSyncError clear the flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Switches to the dashboard page, index 0, and forwards the event to the first
                // DashboardHolderFragment found.
                mViewPager.setCurrentItem(0);

                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for(Fragment fragment : fragments) {
                    if(fragment instanceof DashboardHolderFragment){
                        DashboardHolderFragment dashboardHolderFragment = (DashboardHolderFragment) fragment;
                        dashboardHolderFragment.onSyncDetected();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onSyncDone(FullWatchLog log)   {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Stop refreshing
            mSwipeRefreshLayout.setRefreshing(false);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for(Fragment fragment : fragments) {
                if(fragment instanceof DashboardHolderFragment){
                    DashboardHolderFragment dashboardHolderFragment = (DashboardHolderFragment) fragment;
                    dashboardHolderFragment.onSyncDone(log);
                    break;
                }
            }
        });
    }

    @Override
    public void onSyncError(String message)  {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Stop refreshing
            mSwipeRefreshLayout.setRefreshing(false);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Only an error with a message switches back to the dashboard page. A null message
            // just stops the spinner.
            if(message != null) {
                mViewPager.setCurrentItem(0);
            }

            // Nothing can receive the error when the fragment manager holds no fragments.
            if(getSupportFragmentManager().getFragments().isEmpty()) return;

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for(Fragment fragment : fragments) {
                if(fragment instanceof DashboardHolderFragment){
                    DashboardHolderFragment dashboardHolderFragment = (DashboardHolderFragment) fragment;
                    dashboardHolderFragment.onSyncError(message);
                    break;
                }
            }
        });
    }

    @Override
    public void onGoToOTAActivity(Bundle params) {
        Intent intent = new Intent(this, OTAActivity.class);
        // OTAActivity receives the presenter's bundle under the key "ota_params".
        intent.putExtra("ota_params", params);
        startActivity(intent);
    }

    @Override
    public void requestBluetooth() {
        // Prompts at most once until the user accepts, and only while Bluetooth is off.
        if(!isBluetoothDialogShown && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            requestBluetoothPermission(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            isBluetoothDialogShown = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
        mSwipeListener = null;
        mMainPresenter.onScreenDestroyed(this);
    }

    @Override
    public void showFirmwareDialog(final Intent intent) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.firmware_update));
        dialog.setMessage(getString(R.string.firmware_update_dialog_paired_body));
        dialog.setPositiveButton(getString(R.string.ok_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Results from this launch come back through onActivityResult, where only the
                // OTA_SUCCESS result code is acted on.
                startActivityForResult(intent, 67);
            }
        })
        .setCancelable(false)
        .setNegativeButton(getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        })
        .create()
        .show();
    }

    @Override
    public void showFirmwareUpdateForUnpairedWatch() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper because the dialog must be built on the UI thread.
        // showFirmwareDialog does not post, so it must already be called there.
        handler.post(() -> {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(getString(R.string.firmware_update));
                    dialog.setMessage(getString(R.string.firmware_update_dialog_unpaired_body));
                    // Accepting hands control to the presenter. Cancelling only dismisses the
                    // dialog, and the dialog cannot be cancelled by tapping outside it.
                    dialog.setPositiveButton(getString(R.string.ok_label), (dialogInterface, i) -> mMainPresenter.onUpdateUnpairedWatchClicked())
                            .setCancelable(false)
                            .setNegativeButton(getString(R.string.cancel_label), (dialogInterface, i) -> dialogInterface.dismiss())
                            .create()
                            .show();
                });
    }

    @Override
    public void logout() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // Finishes this screen, then opens registration with CLEAR_TOP so that any registration
        // instance already in the task becomes the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public void enableSwipe(boolean enable) {
        // Disabling the layout also stops pull-to-refresh from reaching the presenter.
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Each screens entry pairs a type constant with its tab title. getItem builds a new holder
     * fragment from the type at that position, and the state adapter saves and restores pages as
     * they leave and return.
     */
    static class PagerAdapter extends FragmentStatePagerAdapter {
        final static int DASHBOARD_FRAGMENT = 0;
        final static int FRIENDS_FRAGMENT = 1;
        final static int PROFILE_FRAGMENT = 2;

        List<Pair<Integer, String>> screens = new ArrayList<>();

        PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            ChildFragmentActionsImpl fragment = null;
            // A type that is not one of the three constants falls through, and null is returned.
            switch (screens.get(position).first){
                case DASHBOARD_FRAGMENT:
                    fragment = DashboardHolderFragment.newInstance();
                    break;
                case FRIENDS_FRAGMENT:
                    fragment = FriendsHolderFragment.newInstance();
                    break;
                case PROFILE_FRAGMENT:
                    fragment = ProfileHolderFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return screens.size();
        }
    }


}
