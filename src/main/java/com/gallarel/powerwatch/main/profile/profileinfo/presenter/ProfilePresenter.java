/*
 * Presents and edits the signed-in user's profile on a profile screen. It loads the user once from
 * Realm through the profile service, caches that user for every later request, and turns screen
 * events into server updates followed by screen refreshes. Edited form values and a picked photo
 * are pushed into two subjects, and their latest pair is uploaded only when a save is requested.
 * Unit, hour format and goal changes call the services right away and announce success on the
 * event bus so other listeners reload. All subscriptions sit in one composite, which
 * onScreenDestroyed disposes together with the Realm instance.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.gallarel.powerwatch.MetricUsConverter;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Validator;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.profileinfo.PhotoCreator;
import com.gallarel.powerwatch.main.profile.profileinfo.ProfileInfoContract.ProfileScreen;
import com.gallarel.powerwatch.main.profile.profileinfo.ProfileInfoContract.ProfileUsersActions;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.busevents.HourChangedEvent;
import com.gallarel.powerwatch.shared.busevents.ReloadDataEvent;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.mlsdev.rximagepicker.Sources;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeoutException;

/**
 * Implements the contract's user actions. Most handlers read the screen from the weak reference
 * and do nothing if it has been cleared.
 */
public class ProfilePresenter implements ProfileUsersActions{

    /**
     * Held weakly so the presenter does not keep the screen alive; every get() result must be
     * null-checked before use.
     */
    private WeakReference<ProfileScreen> mScreen;
    /**
     * The user, loaded once and replayed to every subscriber; see the constructor.
     */
    @NonNull private Observable<User> mUserObservable;
    @NonNull private UserProfileService mUserProfileService;
    @NonNull private PhotoCreator mPhotoCreator;
    /**
     * The pending photo for upload. showUserDetails pushes a placeholder and onEditPhotoClicked
     * replaces it with a picked image.
     */
    @NonNull private PublishSubject<File> mProfilePhotoUrlSubject = PublishSubject.create();
    /**
     * The pending edited user built by onUserInfoChanged; it is not saved until a save is
     * requested.
     */
    @NonNull private PublishSubject<User> mUserInfoSubject = PublishSubject.create();
    /**
     * The save trigger. Each emission samples the latest photo and user pair, and the emitted
     * value itself is ignored.
     */
    @NonNull private PublishSubject<Integer> mSaveProfileSubject = PublishSubject.create();
    /**
     * Collects every subscription so that onScreenDestroyed can cancel them together.
     */
    @NonNull private CompositeDisposable mCompositeDisposable;
    @NonNull private ApiService mApiService;
    @NonNull private RxBus mRxBus;
    private WatchConnectionState mWatchConnectionState;
    @NonNull private Realm mRealm;

    public ProfilePresenter(@NonNull UserProfileService userProfileService,
                            @NonNull ProfileScreen screen,
                            @NonNull ApiService apiService,
                            Context context,
                            @NonNull PhotoCreator photoCreator,
                            @NonNull RxBus rxBus,
                            @NonNull WatchConnectionState watchConnectionState) {

        mPhotoCreator = photoCreator;
        mRxBus = rxBus;
        mWatchConnectionState = watchConnectionState;
        // Opened here for the user query below and closed in onScreenDestroyed, since each
        // getDefaultInstance call needs a matching close.
        mRealm = Realm.getDefaultInstance();
        mScreen = new WeakReference<>(screen);
        mUserProfileService = userProfileService;
        mApiService = apiService;
        mCompositeDisposable = new CompositeDisposable();
        // replay(1).autoConnect() runs the query on the first subscription only and hands its last
        // user to every later subscriber, so the many handlers below share one load.
        mUserObservable = mUserProfileService.getUser(mRealm).toObservable()
                .replay(1).autoConnect();

        // Captured once, and the save pipeline keeps this strong reference for as long as it
        // lives.
        final ProfileScreen temp = mScreen.get();

        // Uploads the latest edited user info and photo each time a save is requested
        mCompositeDisposable.add(
                Observable.combineLatest(
                        mProfilePhotoUrlSubject, mUserInfoSubject,
                        new BiFunction<File, User, Pair<File, User>>() {
                            // Pairs the latest photo with the latest edited user. combineLatest
                            // emits nothing until both subjects have a value, and sample then
                            // forwards the newest pair only when a save is signalled and a new
                            // pair arrived since the previous save; a repeated save with no new
                            // edit or photo emits nothing.
                            @Override
                            public Pair<File, User> apply(File file, User user) throws Exception {
                                return new Pair<>(file, user);
                            }
                        })
                        .sample(mSaveProfileSubject)
                        .doOnNext(filePair -> temp.showProgress())
                        .flatMapMaybe(filePair ->  {
                            User user = filePair.second;

                            // Height and weight already arrive in cm and kg from onUserInfoChanged
                            // and are rounded for the request, so a weight of 72.6 is sent as 73.
                            float height = user.getHeight();
                            float weight = user.getWeight();
                            // Only a file that exists on disk is uploaded; otherwise the request
                            // carries a null photo with just the profile fields.
                            if(!filePair.first.exists()) {
                                // Each failure is shown through showSaveError and then turned into
                                // an empty completion, so the outer chain stays subscribed and
                                // later saves still run. An error reaching combineLatest would end
                                // the pipeline for good.
                                return mUserProfileService.updateUserAndPhoto(
                                        user.getUserId(), user.getAge(), Math.round(weight), Math.round(height), user.getGender(), user.getName(), null, user.getAccessToken())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError(e -> showSaveError(temp, context, e))
                                        .toMaybe().onErrorComplete();
                            } else {
                                return mUserProfileService.updateUserAndPhoto(
                                        user.getUserId(), user.getAge(), Math.round(user.getWeight()), Math.round(user.getHeight()), user.getGender(), user.getName(), filePair.first, user.getAccessToken())
                                        .doOnSuccess(user1 -> {
                                            // Blocks until Glide has loaded the new photo URL into
                                            // its cache, so the image is cached before the result
                                            // moves on to onProfileUpdated.
                                            Glide.with(context)
                                                    .load(user1.getPhotoUrl())
                                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                                    .submit().get();
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError(e -> showSaveError(temp, context, e))
                                        .toMaybe().onErrorComplete();}
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                user -> {
                                    // Failed uploads complete empty and never get here, so this
                                    // runs for successful saves only.
                                    temp.hideProgress();
                                    temp.onProfileUpdated(user.getName());
                                },
                                e -> showSaveError(temp, context, e)));
    }

    /**
     * Maps a failure to a message after hiding progress. Only a message equal to
     * NETWORK_UNAVAILABLE_ERROR, ignoring case, shows the no-connection text. A TimeoutException,
     * a null message or any other error shows the server communication text.
     */
    private static void showSaveError(ProfileScreen screen, Context context, Throwable e) {
        screen.hideProgress();
        if (e instanceof TimeoutException) {
            screen.showMessage(context.getString(R.string.server_comm_error));
        } else if ("NETWORK_UNAVAILABLE_ERROR".equalsIgnoreCase(e.getMessage())) {
            screen.showMessage(context.getString(R.string.no_internet_connection));
        } else {
            screen.showMessage(context.getString(R.string.server_comm_error));
        }
    }

    @Override
    public void onScreenLaunched(Context context) {
        // Shows the cached user; because the observable replays, a later launch gets the user
        // without a new query. Errors are only logged.
        ProfileScreen screen = mScreen.get();
        if(screen != null) {
            mCompositeDisposable.add(mUserObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> showUserDetails(user, screen), e -> Log.d(ProfilePresenter.class.getSimpleName(), String.valueOf(e.getMessage()))));
        }
    }

    /**
     * Pushes a placeholder photo first, so combineLatest has a photo value and a save without a
     * new picture can still go through. This also replaces any picture picked before this refresh.
     */
    private void showUserDetails(User user, ProfileScreen screen) {
        mProfilePhotoUrlSubject.onNext(new File(""));
        String watchModelNo = null;

        // The default device is optional; without one the model number stays null.
        if (user.getDefaultDevice() != null) {
            Device device = user.getDefaultDevice();
            if (device != null) watchModelNo = device.getModelNo();
        }

        // The metric flag picks both the distance goal's unit and the km or mi label, so the two
        // always match.
        final boolean isMetrics = user.getUnitInfo().isMetrics();
        String unit = isMetrics ? "km" : "mi";
        screen.showUserDetails(user.getName(), user.getRank(),
                user.getPhotoUrl(), isMetrics, user.getHourClockInfo().isTwelveHourFormat(),
                watchModelNo, String.valueOf(user.getGoalInfo().getSteps()),
                String.valueOf(user.getGoalInfo().getCalories()), String.valueOf(user.getGoalInfo().getDistance(isMetrics)),
                unit, String.valueOf(user.getUnitInfo().getCalorie()));
    }

    @Override
    public void onScreenDestroyed() {
        // Disposing first means no subscription is still running when the Realm closes. A disposed
        // composite also disposes anything added to it later, so handlers called after this do
        // nothing.
        mCompositeDisposable.dispose();
        mRealm.close();
    }

    @Override
    public void onLogoutClicked(Context context) {
        // Logs out through the service first. Only when that completes are the running watch
        // connection service stopped, the LoginManager login ended and the start screen opened, in
        // that order.
        mCompositeDisposable.add(
                mUserProfileService.logout()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                        ()->{
                            if(mWatchConnectionState.isServiceRunning()) mWatchConnectionState.destroy(context);
                            LoginManager.getInstance().logOut();
                            mScreen.get().onGoToStartScreen();
                        },
                        e->{
                            // On failure the screen stays as it is and shows the logout error, if
                            // it still exists.
                            ProfileScreen screen = mScreen.get();
                            if (screen != null) screen.showMessage(context.getString(R.string.logout_error));
                        }));
    }

    @Override
    public void onSelectedUnitChanged(boolean isMetrics, final Context context) {
        final ProfileScreen temp = mScreen.get();
        if(temp != null) {
            // Checked before showing progress, so an offline device gets a message and neither a
            // request nor a spinner.
            if(!Validator.isNetworkAvailable(context)){
                temp.showMessage(context.getString(R.string.no_internet_connection));
                return;
            }

            temp.showProgress();

            // Updates the unit for the cached user's id. andThen then subscribes to the user
            // observable again only after the update completes, and receives the replayed user to
            // redraw with.
            mCompositeDisposable.add(mUserObservable
                    .flatMapCompletable(new Function<User, CompletableSource>() {
                        @Override
                        public CompletableSource apply(User user) throws Exception {
                            return mUserProfileService.updateUserUnit(user.getUserId(), isMetrics);
                        }
                    })
                    .andThen(mUserObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            temp.hideProgress();
                            temp.selectBiometricsButtons(user.getUnitInfo().isMetrics());
                            // ReloadDataEvent tells other bus listeners to reload, and the details
                            // are then redrawn with the chosen unit's distance and label.
                            mRxBus.send(new ReloadDataEvent());
                            showUserDetails(user, temp);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            temp.hideProgress();
                            // Every failure, including a lost connection, gets the generic server
                            // message here.
                            Log.d(ProfilePresenter.class.getSimpleName(), String.valueOf(e.getMessage()));
                            temp.showMessage(context.getString(R.string.server_comm_error));
                        }
                    }));
        }
    }

    @Override
    public void onHourFormatChanged(final String hourFormat, final Context context) {
        final ProfileScreen temp = mScreen.get();

        if(temp != null){
            if(!Validator.isNetworkAvailable(context)){
                temp.showMessage(context.getString(R.string.no_internet_connection));
                return;
            }

            temp.showProgress();

            // Follows the same sequence as the unit change but goes through the API service.
            // Success broadcasts HourChangedEvent and updates only the hour buttons, not the whole
            // details view.
            mCompositeDisposable.add(mUserObservable
                    .flatMapCompletable(new Function<User, CompletableSource>() {
                        @Override
                        public CompletableSource apply(User user) throws Exception {
                            return mApiService.updateHourFormat(user.getUserId(), hourFormat);
                        }
                    })
                    .andThen(mUserObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            temp.hideProgress();
                            mRxBus.send(new HourChangedEvent());
                            temp.selectHourFormatButton(user.getHourClockInfo().isTwelveHourFormat());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            temp.hideProgress();
                            temp.showMessage(context.getString(R.string.server_comm_error));
                        }
                    }));
        }
    }

    @Override
    public void onLanguageButtonClicked() {
        ProfileScreen screen = mScreen.get();
        if(screen != null) {
            screen.openLanguageScreen();
        }
    }

    @Override
    public void onAddDeviceButtonClicked() {
        ProfileScreen screen = mScreen.get();
        if(screen != null) {
            screen.openPairingScreen();
        }
    }

    @Override
    public void onStepsChanged(String steps, Context context) {
        // Each goal handler sends only its own value, and the other two are null in the request.
        updateUserGoals(steps, null, null, context);
    }

    @Override
    public void onDistanceChanged(String distance, Context context) {
        updateUserGoals(null, null, distance, context);
    }

    @Override
    public void onUserInfoChanged(@NonNull final String name, @NonNull final String age, @NonNull final String gender, @NonNull final String weight, @NonNull final String height) {

        // Each call gets the cached user straight away and builds a fresh User from the form text
        // plus the stored id and access token. Nothing is sent until the save button fires the
        // save subject.
        mCompositeDisposable.add(
                mUserObservable.subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        User changedUser = new User();
                        changedUser.setName(name);
                        // Age, and the metric height and weight, must be numeric text, because
                        // Integer.parseInt and Float.parseFloat throw otherwise.
                        changedUser.setAge(Integer.parseInt(age));
                        changedUser.setGender(gender);
                        changedUser.setAccessToken(user.getAccessToken());

                        float heightInCm;
                        float weightInKg;

                        // The form shows values in the user's unit, so imperial input is converted
                        // to cm and kg here and the save pipeline always receives metric values.
                        boolean isMetric = user.getUnitInfo().isMetrics();

                        if(isMetric) {
                            heightInCm = Float.parseFloat(height);
                            weightInKg = Float.parseFloat(weight);
                        } else {
                            // Imperial height is shown as feet and inches joined by a dot, so
                            // "5.11" is 5 ft 11 in, 71 inches, before conversion to cm.
                            String[] feetAndInches = height.split("\\.");
                            // A height with no dot, such as "6", has no inches part and counts as
                            // 6 * 12 = 72 inches.
                            heightInCm = MetricUsConverter.convertInchesToCm(Integer.parseInt(feetAndInches[0]) * 12
                                    + (feetAndInches.length > 1 ? Integer.parseInt(feetAndInches[1]) : 0));
                            // Imperial weight is entered in pounds and converted to kilograms.
                            weightInKg = MetricUsConverter.convertFromLbToKg(Float.parseFloat(weight));
                        }

                        changedUser.setUserId(user.getUserId());
                        changedUser.setWeight(weightInKg, false);
                        changedUser.setHeight(heightInCm, false);

                        // Replaces the pending user in the save pipeline, so only the latest edit
                        // is kept.
                        mUserInfoSubject.onNext(changedUser);
                    }
                }));
    }

    @Override
    public void onCaloriesChanged(String calories, Context context) {
        updateUserGoals(null, calories, null, context);
    }

    @Override
    public void onChangePasswordButtonClicked() {
        ProfileScreen screen = mScreen.get();
        if(screen != null) {
            screen.openChangePasswordScreen();
        }
    }

    @Override
    public void onEditProfileButtonClicked() {
        final ProfileScreen temp = mScreen.get();
        if(temp != null) {
            mCompositeDisposable.add(
                mUserObservable.firstOrError()
                        .subscribe(new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                String height;

                                // Imperial height uses the "%s.%s" feet and inches pattern, the
                                // same dot form that onUserInfoChanged splits. Metric height is
                                // rounded to whole centimetres.
                                if(!user.getUnitInfo().isMetrics()) {
                                    height = MetricUsConverter.convertFromInchesToFeet(user.getHeight(), "%s.%s");
                                } else {
                                    height = String.valueOf(Math.round(user.getHeight()));
                                }

                                // Weight is shown rounded, so 72.6 shows as 73, and the unit
                                // labels come from the user's unit info.
                                temp.showEditProfileScreen(
                                        user.getName(), String.valueOf(user.getAge()), user.getGender(), String.valueOf(Math.round(user.getWeight())), height,
                                        user.getUnitInfo().getWeight(), user.getUnitInfo().getHeight());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // NO-OP
                            }
                        }));
        }
    }

    @Override
    public void onEditProfileCancelButtonClicked() {
        ProfileScreen screen = mScreen.get();
        if(screen != null) {
            screen.showProfileInfoDetails();
        }
    }

    @Override
    public void onEditProfileSaveButtonClicked() {
        ProfileScreen screen = mScreen.get();
        if(screen != null) {
            // The value 0 is ignored; the emission only makes sample forward the latest photo and
            // user pair.
            mSaveProfileSubject.onNext(0);
        }
    }

    @Override
    public void onShowHeightScreenButtonClicked() {
        final ProfileScreen temp = mScreen.get();
        if(temp != null) {
            mCompositeDisposable.add(
                    mUserObservable.firstOrError()
                            .subscribe(new Consumer<User>() {
                                @Override
                                public void accept(User user) throws Exception {
                                    // The height picker opens in the user's unit system.
                                    temp.showHeightScreen(user.getUnitInfo().isMetrics());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // NO-OP
                                }
                            }));
        }
    }

    @Override
    public void onShowWeightScreenButtonClicked() {
        ProfileScreen temp = mScreen.get();
        if(temp != null) {
            mCompositeDisposable.add(
                    mUserObservable.firstOrError()
                            .subscribe(new Consumer<User>() {
                                @Override
                                public void accept(User user) throws Exception {
                                    temp.showWeightScreen(user.getUnitInfo().isMetrics());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // NO-OP
                                }
                            }));
        }
    }

    @Override
    public void onShowAgeScreen() {
        ProfileScreen temp = mScreen.get();
        if (temp != null) {
            mCompositeDisposable.add(
                    mUserObservable.firstOrError()
                            .subscribe(new Consumer<User>() {
                                @Override
                                public void accept(User user) throws Exception {
                                    // Waits for a cached user before opening the age screen,
                                    // although none of the user's values are passed to it.
                                    temp.showAgeScreen();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // NO-OP
                                }
                            }));
        }
    }

    @Override
    public void onDeviceButtonClicked() {
        ProfileScreen screen = mScreen.get();
        if(screen != null) {
            screen.openDeviceScreen();
        }
    }

    @Override
    public void onValuesChanged(@Nullable final Integer age, @Nullable final String gender, @Nullable final Float weight, @Nullable final Float height, final Bundle arguments) {
        // Rebuilds the edit screen after a picker returns. A non-null argument is the new value,
        // and a null one falls back to the string stored in arguments under AGE_VALUE,
        // GENDER_VALUE, WEIGHT_VALUE or HEIGHT_VALUE.
        final ProfileScreen temp = mScreen.get();
        if(temp != null) {
            mCompositeDisposable.add(
                    mUserObservable.subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            String userAge = age != null ? String.valueOf(age) : arguments.getString("AGE_VALUE");
                            String userGender = gender != null ? gender : arguments.getString("GENDER_VALUE");
                            // A picked weight or height is rounded, so 72.6 becomes "73".
                            String userWeight = weight != null ? String.valueOf(Math.round(weight)) : arguments.getString("WEIGHT_VALUE");
                            String userHeight = height != null ? String.valueOf(Math.round(height)) : arguments.getString("HEIGHT_VALUE");


                            // For imperial users, only a freshly picked height or weight is
                            // converted from cm and kg; bundle fallbacks are shown as stored.
                            if (!user.getUnitInfo().isMetrics()) {
                                if(height != null) {
                                    // Height goes from cm to inches and then into the feet and
                                    // inches dot form that the edit form uses.
                                    userHeight = MetricUsConverter.convertFromInchesToFeet(MetricUsConverter.convertCmToInches(height), "%s.%s");
                                }

                                if(weight != null) {
                                    // Weight goes from kg to lb and is rounded.
                                    userWeight = String.valueOf(Math.round(MetricUsConverter.convertFromKgToLb(weight)));
                                }
                            }

                            temp.showEditProfileScreen(
                                    user.getName(), userAge, userGender, userWeight, userHeight,
                                    user.getUnitInfo().getWeight(), user.getUnitInfo().getHeight());
                        }
                    }));
        }
    }

    @Override
    public void onShowGenderScreeButtonClicked() {
        final ProfileScreen temp = mScreen.get();
        if (temp != null) {
            mCompositeDisposable.add(
                    mUserObservable.subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            temp.showGenderScreen();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // NO-OP
                        }
                    }));
        }
    }

    @Override
    public void onEditPhotoClicked(Context context, Sources source) {
        final ProfileScreen screen = mScreen.get();
        if(screen != null) {
            mCompositeDisposable.add(
           mPhotoCreator.pickImage(context, source)
                        .subscribe(file -> {
                            // The picked image is shown at once and becomes the pending photo, but
                            // it is uploaded only when the profile is saved. Picking errors are
                            // only logged.
                            screen.updateProfileImage(file.getAbsolutePath());
                            mProfilePhotoUrlSubject.onNext(file);
                        }, e -> Log.e(ProfilePresenter.class.getSimpleName(), "Image picking error: " + e.getMessage())));
        }
    }

    /**
     * Sends a goal update for the cached user with only the non-null goal set. On success it hides
     * progress and broadcasts ReloadDataEvent.
     */
    private void updateUserGoals(final String steps, final String calories, final String distance, final Context context) {
        final ProfileScreen temp = mScreen.get();

        if(temp != null) {
            temp.showProgress();

            mCompositeDisposable.add(
                    mUserObservable
                            .flatMapCompletable(new Function<User, CompletableSource>() {
                                @Override
                                public CompletableSource apply(User user) throws Exception {
                                    String userDistance = distance;

                                    // Imperial distance is entered in miles and converted to km
                                    // before sending. It must be whole-number text, because
                                    // Long.parseLong rejects decimals, so "5" is read as 5 mi.
                                    if(!user.getUnitInfo().isMetrics() && distance != null) {
                                        userDistance = String.valueOf(MetricUsConverter.convertFromMiToKm(Long.parseLong(distance)));
                                    }

                                    return mApiService.updateUserGoals(user.getUserId(), steps, calories, userDistance);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action() {
                                @Override
                                public void run() throws Exception {
                                    temp.hideProgress();
                                    mRxBus.send(new ReloadDataEvent());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    temp.hideProgress();
                                    // Only the no-connection case shows a message; any other
                                    // failure just hides the progress.
                                    if("NETWORK_UNAVAILABLE_ERROR".equalsIgnoreCase(e.getMessage())){
                                        temp.showMessage(context.getString(R.string.no_internet_connection));
                                    }
                                }
                            }));
        }
    }

}
