/*
 * Handles the select-model screen's actions. It checks the network and Bluetooth before letting
 * the screen move on. It stores the chosen watch position in private SharedPreferences and reads
 * it back. The screen is held only through a weak reference, so the presenter does not keep a
 * destroyed fragment alive.
 */
package com.gallarel.powerwatch.pairing.selectmodel.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.pairing.selectmodel.SelectModelContract;

import java.lang.ref.WeakReference;

public class SelectModelPresenter implements SelectModelContract.SelectModelUserActions{

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Weak so the presenter never extends the fragment's lifetime. Callers must check get() for
     * null before use, as checkInternetAccessAndBluetooth does.
     */
    private WeakReference<SelectModelContract.SelectModelScreen> mScreen;
    /**
     * Preferences file name and key shared by onWatchSelected and getSelectedWatchPosition;
     * changing either loses previously saved selections.
     */
    public static final String SHARED_PREFS ="watch_model";
    public static final String SELECTED_WATCH_KEY ="watch_position";

    public SelectModelPresenter(SelectModelContract.SelectModelScreen screen, UserProfileService userProfileService, BluetoothAdapter bluetoothAdapter) {
        this.mScreen = new WeakReference<>(screen);
        this.mBluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void onScreenLaunched() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Checks run in a fixed order: a collected screen ends the call silently, then a missing
     * network shows a message, then a disabled adapter launches the enable request. Example:
     * network up but Bluetooth off starts the system request and returns without calling
     * goToNextScreen, so the user has to press next again.
     */
    @Override
    public void checkInternetAccessAndBluetooth(Context ctx) {
        SelectModelContract.SelectModelScreen screen = mScreen.get();
        if(screen == null){
            return;
        }else if(!Validator.isNetworkAvailable(ctx)){
            screen.onNetworkNotAvailable(ctx.getString(R.string.no_internet_connection));
            return;
        }else{
            // Bluetooth is off, so the user is asked to switch it on and the next screen opens
            // only once the adapter is on.
            if(!mBluetoothAdapter.isEnabled()){
                // Started from the given Context rather than through the screen's
                // requestBluetoothPermission, so no result is delivered back to the fragment.
                ctx.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                return;
            }
            screen.goToNextScreen();
        }
    }

    @Override
    public void onWatchSelected(Context ctx, int position) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new position.
        SharedPreferences.Editor editor = ctx.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt(SELECTED_WATCH_KEY, position).apply();
    }

    @Override
    public int getSelectedWatchPosition(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to 0 when nothing was saved, so the first launch shows the first model.
        int position = sharedPref.getInt(SELECTED_WATCH_KEY, 0);
        return position;
    }
}
