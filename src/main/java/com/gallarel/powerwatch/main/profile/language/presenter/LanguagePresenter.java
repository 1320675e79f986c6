/*
 * Drives the language settings screen. It loads the table of language buttons and locales once,
 * highlights the current locale, and saves a chosen locale both locally and to the user profile.
 * After saving, it either asks for a firmware update for the user's default device or goes back.
 * The screen is held weakly, and each screen handler does nothing when the screen is gone. All
 * subscriptions go into one CompositeDisposable, which onScreenDestroyed disposes while also
 * closing the Realm this presenter opened, so no handler should run after that.
 */
package com.gallarel.powerwatch.main.profile.language.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageContract;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.FirmwareUpdateInfo;
import com.gallarel.powerwatch.models.User;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

public class LanguagePresenter implements LanguageContract.LanguageUserActions {

    /**
     * Held weakly so that pending subscriptions do not keep a destroyed screen alive.
     */
    private WeakReference<LanguageContract.LanguageScreen> mScreen;
    private LanguageController mLanguageController;
    /**
     * Maps each button's view id to its locale. The fragment uses these keys both with
     * findViewById and as click ids.
     */
    private Observable<HashMap<Integer, Locale>> mSelectedLanguageObservable;
    private CompositeDisposable mCompositeDisposable;
    private UserProfileService mUserProfileService;
    /**
     * Opened in the constructor and closed in onScreenDestroyed; it is used to read the stored
     * user.
     */
    private Realm mRealm;
    private ApiService mApiService;

    public LanguagePresenter(@NonNull LanguageController languageController,
                             @NonNull LanguageContract.LanguageScreen screen,
                             @NonNull UserProfileService userProfileService,
                             @Nullable ApiService apiService){
        mLanguageController = languageController;
        mScreen = new WeakReference<>(screen);
        mCompositeDisposable = new CompositeDisposable();
        mUserProfileService = userProfileService;
        mApiService = apiService;
        mRealm = Realm.getDefaultInstance();
        // replay(1).autoConnect() subscribes to getLocales on the first subscriber and replays the
        // last map to later ones, so the launch highlight and each save reuse one loaded table.
        mSelectedLanguageObservable = mLanguageController.getLocales().toObservable().replay(1).autoConnect();
    }

    @Override
    public void onScreenLaunched(Context context) {
        LanguageContract.LanguageScreen temp = mScreen.get();
        if (temp == null) return;
            // Click listeners are attached for every key before the current locale is matched, so
            // the buttons respond even when no locale matches.
            mCompositeDisposable.add(mSelectedLanguageObservable.doOnNext(new Consumer<HashMap<Integer, Locale>>() {
                @Override
                public void accept(HashMap<Integer, Locale> integerLocaleHashMap) throws Exception {
                    temp.setListeners(integerLocaleHashMap.keySet());
                }
            }).zipWith(mLanguageController.getLocale(context).toObservable(),
                    new BiFunction<HashMap<Integer, Locale>, Locale, Integer>() {
                        @Override
                        public Integer apply(HashMap<Integer, Locale> integerLocaleHashMap, Locale locale) throws Exception {
                            // Linear search for the key whose locale equals the current one; with
                            // {A: en, B: de} and current de, it returns B.
                            for (Integer i : integerLocaleHashMap.keySet()){
                                if (integerLocaleHashMap.get(i).equals(locale)) return i;
                            }
                            // -1 means the current locale has no button; the filter below drops it
                            // so nothing is highlighted.
                            return -1;
                        }
                    }).filter(new Predicate<Integer>() {
                        @Override
                        public boolean test(Integer integer) throws Exception {
                            return !integer.equals(-1);
                        }
                    })
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            temp.selectButton(integer);
                        }
                    }));
    }

    @Override
    public void onScreenDestroyed() {
        mRealm.close();
        mCompositeDisposable.dispose();
    }

    @Override
    public void onLanguageChangedClicked(Integer integer, Context context) {
        LanguageContract.LanguageScreen screen = mScreen.get();
        if (screen != null){
            screen.selectButton(integer);
        }
    }

    @Override
    public void onSaveClicked(Integer integer, Context context) {
        final LanguageContract.LanguageScreen screen = mScreen.get();
        if (screen != null){
            screen.showProgress();
            // Chain: set the chosen locale as default, pair that result with the stored user, push
            // the user's language to the profile service, then hand the user copy to the screen on
            // the main thread.
            mCompositeDisposable.add(mSelectedLanguageObservable
                    .flatMapSingle(map -> mLanguageController.setDefaultLocale(map.get(integer), context))
                    .withLatestFrom(mUserProfileService.getUser(mRealm).toObservable(), Pair::new)
                    .flatMapSingle(pair -> {
                                User user = pair.second.copy();
                                // andThen emits the copied user only after the profile update
                                // completes, so a failed update reaches the error consumer
                                // instead.
                                return mUserProfileService.updateUser(pair.second.getUserId(), null, null, null, null, null, user.getLanguage(), null, user.getAccessToken()).andThen(Single.just(user));
                            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEach(notification -> {
                        screen.hideProgress();
                    })
                    .subscribe(
                    user -> {
                        // A default device leads to the firmware update prompt; without one the
                        // screen just returns.
                        if (user.getDefaultDevice() != null) {
                            screen.onUpdateRequired(user.getDefaultDevice());
                        } else {
                            screen.goToPrevious();
                        }
                    },
                    e -> {
                        // String.valueOf keeps logging from failing on a null message, and
                        // comparing from the literal side keeps the check safe when the message is
                        // null.
                        Log.e(LanguagePresenter.class.getSimpleName(), String.valueOf(e.getMessage()));
                        if ("NETWORK_UNAVAILABLE_ERROR".equals(e.getMessage())){
                            screen.showMessage(context.getString(R.string.no_internet_connection));
                        }else{
                            screen.showMessage(context.getString(R.string.server_comm_error));
                        }
                    }));
        }
    }

    @Override
    public void onFirmwareUpdateConfirmed(Device device, Context context){
        final LanguageContract.LanguageScreen screen = mScreen.get();
        if (screen != null){
            screen.showProgress();
            // Looks up firmware for the device using the stored user's id and language, then keeps
            // only the file URL and version number for the OTA screen.
            mCompositeDisposable.add(mUserProfileService.getUser(mRealm)
                    .flatMap(user ->
                            mApiService.getFirmwareUpdateInfo(
                                    user.getUserId(),
                                    device.getId(),
                                    device.getVersionNo(),
                                    user.getLanguage(),
                                    device.getModelId()))
                    .map(update -> {
                        FirmwareUpdateInfo info = new FirmwareUpdateInfo();
                        info.setUpdateUrl(update.getDeviceFileUrl());
                        info.setUpdateVersion(update.getDeviceVersionNum());
                        return info;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent((firmwareUpdateInfo, throwable) -> {
                        screen.hideProgress();
                    })
                    .subscribe(
                            firmwareUpdateInfo -> {
                                screen.goToOTAScreen(device, firmwareUpdateInfo);
                            },
                            e -> {
                                Log.e(LanguagePresenter.class.getSimpleName(), String.valueOf(e.getMessage()));
                                if ("NETWORK_UNAVAILABLE_ERROR".equals(e.getMessage())){
                                    screen.showMessage(context.getString(R.string.no_internet_connection));
                                }else{
                                    screen.showMessage(context.getString(R.string.server_comm_error));
                                }
                            }));
        }
    }

    @Override
    public void onFirmwareUpdateCanceled(){
        LanguageContract.LanguageScreen screen = mScreen.get();
        if (screen != null){
            screen.closeScreen();
        }
    }
}
