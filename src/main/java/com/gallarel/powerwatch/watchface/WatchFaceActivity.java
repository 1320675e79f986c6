/*
 * Hosts the watch face screen. It reads the WatchModel passed in its launch intent, styles the
 * title and navigation buttons, and places a WatchFaceFragment for that model in the content
 * container. The Save button forwards to that fragment, while most child-fragment navigation
 * callbacks are accepted here but do nothing.
 */
package com.gallarel.powerwatch.watchface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.SingleFragmentActivity;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.gallarel.powerwatch.watchface.view.WatchFaceFragment;

public class WatchFaceActivity extends SingleFragmentActivity implements ChildFragmentActions
{

    public static final String WATCH_MODEL_KEY = "watchModel";

    /**
     * Builds the launch intent, putting the model under WATCH_MODEL_KEY, the same key onCreate
     * reads it back with.
     */
    public static final Intent createIntent(final Context context, final WatchModel watchModel){
        final Intent intent = new Intent(context, WatchFaceActivity.class);
        intent.putExtra(WATCH_MODEL_KEY, watchModel);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face);

        final WatchModel watchModel = getIntent().getParcelableExtra(WATCH_MODEL_KEY);

        // Called before the button fields below are styled and shown.
        initButtons();

        mNextButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        mNextButton.setText(getString(R.string.nav_btn_save));
        showNextButton();
        showBackButton();

        mScreenTitle=(TextView) findViewById(R.id.screen_title);
        mScreenTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        mScreenTitle.setText(R.string.watch_face);
        mScreenTitle.setAllCaps(true);

        mBackButton.setBackgroundResource(R.mipmap.nav_btn_back_white);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when the container is empty; otherwise two fragments would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.watch_face_content) == null) {
            pushFragment(WatchFaceFragment.newInstance(watchModel), R.id.watch_face_content, false);
        }
    }

    @Override
    protected void onNextButtonPressed(){
        // The Save press reaches the fragment only if it handles navigation actions; otherwise the
        // press is ignored.
        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.watch_face_content);
        if(fr instanceof ActivityNavigationActions){
            ((ActivityNavigationActions) fr).onNextButtonPressed();
        }
    }

    /**
     * These ChildFragmentActions callbacks are no-ops for this single-screen activity.
     */
    @Override public void goToNextActivity(final Bundle arguments){

    }

    @Override public void onGoToNextFragment(final Fragment fragment){

    }

    @Override public void bringNavigationToFront(){

    }

    @Override public void setNavigationBackground(final int drawableId){

    }

    @Override public void setBackButtonBackground(final int drawableId){

    }

    @Override public void setBackground(final int backgroundRes){

    }

    @Override public void changeNextButtonText(@NonNull final String text){

    }

    @Override public void enableSwipe(final boolean isEnabled){

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        hideBackButton();
        hideNextButton();
    }

    @Override
    public void onBackToPreviousFragment(){
        // A child's request to go back is handled as an ordinary back press.
        onBackPressed();
    }

    /**
     * The tab callbacks are no-ops as well.
     */
    @Override
    public void hideTabs(){

    }

    @Override
    public void refreshTabs(){

    }

    @Override
    public void showTabs(){

    }
}
