/*
 * The constructor opens a Realm, registers a local broadcast receiver for the listener service's
 * actions and a telephony call-state listener, then asks the service for its current
 * notifications. Call-state changes and posted notifications both go through publish, which drops
 * events from apps that are not forwarded, and ringing calls or received messages whose category
 * switch is off; the rest land in BehaviorSubjects that serve as the streams. Count broadcasts set
 * the missed-call and unread-message numbers. The category setters write through the API first and
 * emit to their subject only when that completes, using the user that getUser caches.
 */
package com.gallarel.powerwatch.shared.alerts;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.alerts.events.AlertEvent;
import com.gallarel.powerwatch.shared.alerts.events.CallEvent;
import com.gallarel.powerwatch.shared.alerts.events.MessageEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Gathers the phone's calls (from the telephony state) and the notifications of the supported apps
 * (from {@link PowerWatchAlertsService}) into the alert streams, and keeps the alert switches: the
 * four category switches are saved on the device through the ApiService, the per-app switches in
 * the shared preferences (on unless switched off).
 */
public class AlertsManagerImpl implements AlertsManager, AlertsStorage {

    /**
     * The package name is appended, so each app has its own entry, and isAppNotificationEnabled
     * reads that entry with true as the default.
     */
    private static final String APP_NOTIFICATION_KEY = "com.gallarel.powerwatch.APP_NOTIFICATION_";

    /**
     * Message and mail apps whose notifications may be forwarded; getSupportedApps lists them with
     * their switches, and isForwarded also accepts the default dialer and SMS app, which are not
     * in this list.
     */
    private static final String[] SUPPORTED_APPS = {AlertsConstants.WHATSAPP, AlertsConstants.FB_MESSENGER,
            AlertsConstants.FB_MESSENGER_LITE, AlertsConstants.TELEGRAM, AlertsConstants.WECHAT,
            AlertsConstants.INSTAGRAM, AlertsConstants.LINE, AlertsConstants.LINE_LITE, AlertsConstants.SKYPE,
            AlertsConstants.VIBER, AlertsConstants.OUTLOOK, AlertsConstants.GMAIL};

    @NonNull
    private Context mContext;
    @NonNull
    private PhoneCallResolver mPhoneCallResolver;
    @NonNull
    private ApiService mApiService;
    @NonNull
    private UserProfileService mUserProfileService;

    /**
     * Opened in the constructor and kept for this object's life; it is handed to the user service
     * when no valid user is cached.
     */
    private final Realm mRealm;

    /**
     * Cached for the API calls, and loaded again by getUser once the Realm object is no longer
     * valid.
     */
    @Nullable
    private User mUser;

    /**
     * Starts from the permission state at construction, then follows the enable and disable
     * broadcasts and setInitialNotificationsStates.
     */
    private final BehaviorSubject<Boolean> mNotificationsEnabledGlobally;
    private final BehaviorSubject<CallEvent> mCallEvents = BehaviorSubject.create();
    private final BehaviorSubject<MessageEvent> mSMSEvents = BehaviorSubject.create();
    /**
     * The counts start at 0, so a subscriber always gets a number and updateCount never compares
     * against null.
     */
    private final BehaviorSubject<Integer> mNumOfMissedCalls = BehaviorSubject.createDefault(0);
    private final BehaviorSubject<Integer> mNumOfUnreadSMS = BehaviorSubject.createDefault(0);
    /**
     * The four category switches hold no value until setInitialNotificationsStates or a setter
     * emits; until then isOn reads them as off, so ringing calls and received messages are
     * dropped.
     */
    private final BehaviorSubject<Boolean> mCallsNotification = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> mMessagesNotification = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> mAlarmsNotification = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> mActivityGoalsNotification = BehaviorSubject.create();

    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The resolver turns the raw state and number into an event; the dialer package is set
            // so that isForwarded checks the event against the phone app's switch.
            CallEvent event = mPhoneCallResolver.getEvent(state, incomingNumber);
            event.setAppPackageName(getPhoneAppPackageName());
            // Only a ringing call gets a contact lookup; events in other states keep whatever name
            // the resolver gave them.
            if (event.getCallState() == CallEvent.CALL_STATE.RINGING) {
                event.setContactName(findContactName(incomingNumber));
            }
            publish(event);
        }
    };

    private final BroadcastReceiver mAlertsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action registered in the constructor ends up here; posted and removed
            // notifications both take the default branch.
            switch (intent.getAction()) {
                case AlertsConstants.ACTION_NOTIFICATIONS_ENABLED:
                    mNotificationsEnabledGlobally.onNext(true);
                    break;
                case AlertsConstants.ACTION_NOTIFICATIONS_DISABLED:
                    mNotificationsEnabledGlobally.onNext(false);
                    break;
                case AlertsConstants.ACTION_NOTIFICATIONS_CALLS:
                    ArrayList<AlertEvent> missedCalls = intent.getParcelableArrayListExtra(AlertsConstants.CALLS_EXTRAS_KEY);
                    // With the dialer switched off in the per-app preferences the count is 0
                    // whatever the service reports; with it on, 3 missed calls give 3.
                    updateCount(mNumOfMissedCalls, isAppNotificationEnabled(context, getPhoneAppPackageName())
                            ? missedCalls.size() : 0);
                    break;
                case AlertsConstants.ACTION_NOTIFICATIONS_MESSAGES:
                    ArrayList<AlertEvent> messages = intent.getParcelableArrayListExtra(AlertsConstants.MESSAGES_EXTRAS_KEY);
                    // Only messages from forwarded apps count, so 5 notifications of which 2 come
                    // from an app switched off give 3.
                    int unread = 0;
                    for (AlertEvent message : messages) {
                        if (isForwarded(context, message.getAppPackageName())) {
                            unread++;
                        }
                    }
                    updateCount(mNumOfUnreadSMS, unread);
                    break;
                default:
                    // A posted or removed notification. The phone's own calls come from the
                    // telephony state, and its missed calls only count.
                    AlertEvent event = intent.getParcelableExtra(AlertsConstants.PARCELABLE_EVENT_KEY);
                    if (!PowerWatchAlertsService.isCallApp(context, event.getAppPackageName())) {
                        publish(event);
                    }
                    // Each posted or removed notification also sends a request for the current
                    // notifications, so the counts can be rebuilt.
                    invalidateNotifications(context);
            }
        }
    };

    public AlertsManagerImpl(@NonNull Context context, @NonNull PhoneCallResolver phoneCallResolver,
                             @NonNull ApiService apiService, @NonNull UserProfileService userProfileService) {
        mContext = context;
        mPhoneCallResolver = phoneCallResolver;
        mApiService = apiService;
        mUserProfileService = userProfileService;
        mRealm = Realm.getDefaultInstance();
        // Read before the receiver is registered, so the stream holds the permission state at once
        // instead of waiting for a broadcast.
        mNotificationsEnabledGlobally = BehaviorSubject.createDefault(isNotificationServiceEnabled(context));

        IntentFilter filter = new IntentFilter();
        filter.addAction(AlertsConstants.ACTION_NOTIFICATIONS_ENABLED);
        filter.addAction(AlertsConstants.ACTION_NOTIFICATIONS_DISABLED);
        filter.addAction(AlertsConstants.ACTION_NOTIFICATIONS_CALLS);
        filter.addAction(AlertsConstants.ACTION_NOTIFICATIONS_MESSAGES);
        filter.addAction(AlertsConstants.ACTION_NOTIFICATION_POSTED);
        filter.addAction(AlertsConstants.ACTION_NOTIFICATION_REMOVED);
        LocalBroadcastManager.getInstance(context).registerReceiver(mAlertsReceiver, filter);
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Sent after the receiver is registered, so any broadcast the request triggers can be
        // received.
        invalidateNotifications(context);
    }

    /**
     * True when the user has let this app read notifications.
     */
    public static boolean isNotificationServiceEnabled(Context context) {
        // Checks the package list of enabled notification listeners, not a particular service
        // class.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Asks the user to let this app read notifications, and leads to the settings screen for it.
     */
    public static AlertDialog buildNotificationServiceAlertDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.notifications_title)
                .setMessage(R.string.notification_access_message)
                .setPositiveButton(R.string.ok_label, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)))
                .setNegativeButton(R.string.cancel_label, null)
                .create();
    }

    @Override
    public Observable<Boolean> getNotificationsEnabledGlobally() {
        return mNotificationsEnabledGlobally;
    }

    /**
     * The latest call event is replayed only while it is still in the asked state, so a call that
     * still rings reaches a new connection and an ended one does not.
     */
    @Override
    public Observable<CallEvent> getCallEvent(CallEvent.CALL_STATE state) {
        return mCallEvents.filter(event -> event.getCallState() == state);
    }

    @Override
    public Observable<MessageEvent> getSMSEvent(MessageEvent.SMS_STATE state) {
        // A new subscriber gets at most the latest message event, and only when that event is in
        // the asked state.
        return mSMSEvents.filter(event -> event.getSMSState() == state);
    }

    @Override
    public Observable<Integer> getNumOfMissedCalls() {
        return mNumOfMissedCalls;
    }

    @Override
    public Observable<Integer> getNumOfUnreadSMS() {
        return mNumOfUnreadSMS;
    }

    @Override
    public Observable<Boolean> getCallsNotification() {
        return mCallsNotification;
    }

    @Override
    public Observable<Boolean> getMessagesNotification() {
        return mMessagesNotification;
    }

    @Override
    public Observable<Boolean> getAlarmsNotification() {
        return mAlarmsNotification;
    }

    @Override
    public Observable<Boolean> getActivityGoalsNotification() {
        return mActivityGoalsNotification;
    }

    @Override
    public void invalidateNotifications(Context context) {
        // Sends the request on the local broadcast bus and returns at once; nothing here waits for
        // an answer.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AlertsConstants.CURRENT_NOTIFICATIONS_REQUEST));
    }

    @Override
    public void reInitUserInfo(User user) {
        // Replaces the user that getUser and the setters rely on; its validity is checked only on
        // the next getUser call.
        mUser = user;
    }

    @Override
    public void setInitialNotificationsStates(Device device, Context context) {
        // The permission is read again here rather than taken from the last broadcast.
        mNotificationsEnabledGlobally.onNext(isNotificationServiceEnabled(context));
        // These only update the local streams; unlike the setters below, nothing goes to the API.
        mCallsNotification.onNext(device.getCallNotificationCheck());
        mMessagesNotification.onNext(device.getMessageNotificationCheck());
        mAlarmsNotification.onNext(device.getAlarmNotificationCheck());
        mActivityGoalsNotification.onNext(device.getActivityGoalsNotificationCheck());
    }

    @Override
    public Single<Device> getDefaultDevice() {
        return getUser().map(User::getDefaultDevice);
    }

    @Override
    public String getPhoneAppPackageName() {
        return PowerWatchAlertsService.getDefaultDialerPackage(mContext);
    }

    @Override
    public String getSMSAppPackageName(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    @Override
    public HashMap<String, Boolean> getSupportedApps() {
        // A new map on each call, keyed by package and holding each app's current switch; apps
        // that were never set show true.
        HashMap<String, Boolean> apps = new HashMap<>();
        for (String app : SUPPORTED_APPS) {
            apps.put(app, isAppNotificationEnabled(mContext, app));
        }
        return apps;
    }

    @Override
    public boolean isAppNotificationEnabled(Context context, String applicationPackage) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(APP_NOTIFICATION_KEY + applicationPackage, true);
    }

    @Override
    public Completable setActivityGoalsNotificationEnabled(boolean enable, Context context) {
        // The position of the non-null flag picks the switch, in the order call, alarm, message,
        // activity goals, so here it is the last one.
        return saveNotification(mActivityGoalsNotification, enable, null, null, null, enable);
    }

    @Override
    public Completable setAlarmsNotificationEnabled(boolean enable, Context context) {
        return saveNotification(mAlarmsNotification, enable, null, enable, null, null);
    }

    @Override
    public Completable setCallsNotificationEnabled(boolean enable, Context context) {
        return saveNotification(mCallsNotification, enable, enable, null, null, null);
    }

    @Override
    public Completable setMessagesNotificationEnabled(boolean enable, Context context) {
        return saveNotification(mMessagesNotification, enable, null, null, enable, null);
    }

    @Override
    public void setThirdPartAppEnabled(String thirdPartApp, boolean enable, Context context) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so the request sent next sees it.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(APP_NOTIFICATION_KEY + thirdPartApp, enable)
                .apply();
        // Asks again for the current notifications, so that the counts can follow the new switch.
        invalidateNotifications(context);
    }

    /**
     * The user handed to reInitUserInfo, or else the stored one, while it is still valid.
     */
    private Single<User> getUser() {
        // isValid turns false once the Realm object is deleted or its Realm is closed, so a stale
        // user is never reused.
        if (mUser != null && mUser.isValid()) {
            return Single.just(mUser);
        }
        // doOnSuccess caches the loaded user, so later calls skip the service for as long as that
        // user stays valid.
        return mUserProfileService.getUser(mRealm).doOnSuccess(user -> mUser = user);
    }

    /**
     * Saves one switch on the default device, given as the only non-null flag, and then passes the
     * new value to its stream.
     */
    private Completable saveNotification(BehaviorSubject<Boolean> notificationSwitch, boolean enable,
                                         @Nullable Boolean call, @Nullable Boolean alarm,
                                         @Nullable Boolean message, @Nullable Boolean activityGoals) {
        // Each subscription makes a new request; the stream changes only on completion, so a
        // failed API call keeps the old value and passes the error to the subscriber.
        return getUser().flatMapCompletable(user -> mApiService.updateDeviceNotification(user.getUserId(),
                user.getDefaultDevice().getId(), call, alarm, message, activityGoals))
                .doOnComplete(() -> notificationSwitch.onNext(enable));
    }

    /**
     * Passes an event on unless its app is not forwarded, or it is a new call or message while
     * that switch is off.
     */
    private void publish(AlertEvent event) {
        if (!isForwarded(mContext, event.getAppPackageName())) {
            return;
        }
        // Events of any other type are dropped without notice.
        if (event instanceof CallEvent) {
            CallEvent callEvent = (CallEvent) event;
            // Only the start of a call needs the calls switch; a call event in any other state
            // passes even while the switch is off.
            if (callEvent.getCallState() != CallEvent.CALL_STATE.RINGING || isOn(mCallsNotification)) {
                mCallEvents.onNext(callEvent);
            }
        } else if (event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            // The same rule for messages: only RECEIVED needs the messages switch.
            if (messageEvent.getSMSState() != MessageEvent.SMS_STATE.RECEIVED || isOn(mMessagesNotification)) {
                mSMSEvents.onNext(messageEvent);
            }
        }
    }

    /**
     * True for the supported apps, the phone app and the SMS app, while their switch is on.
     */
    private boolean isForwarded(Context context, String app) {
        // The per-app switch is read for the dialer and SMS app too, so they can be switched off
        // just like the listed apps.
        return (Arrays.asList(SUPPORTED_APPS).contains(app) || getPhoneAppPackageName().equals(app)
                || app.equals(getSMSAppPackageName(context))) && isAppNotificationEnabled(context, app);
    }

    private static boolean isOn(BehaviorSubject<Boolean> notificationSwitch) {
        // A switch that was never set holds null, which counts as off.
        return Boolean.TRUE.equals(notificationSwitch.getValue());
    }

    private static void updateCount(BehaviorSubject<Integer> count, int value) {
        // Emits only on a change, so subscribers see no repeated counts; the comparison unboxes
        // the current value, which the 0 defaults keep non-null.
        if (count.getValue() != value) {
            count.onNext(value);
        }
    }

    /**
     * The contact's name for a number, or the number itself when contacts may not be read or
     * none matches.
     */
    @Nullable
    private String findContactName(@Nullable String number) {
        // A null or empty number also skips the query and is returned as it was given.
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        // The number is URL-encoded into the path of the phone lookup URI, which matches it
        // against the stored numbers.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor on every path, including the early return; a null
        // cursor from the resolver fails the check below and closes nothing.
        try (Cursor cursor = mContext.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Takes the display name of the first match, the only column asked for, even when
                // several contacts share the number.
                return cursor.getString(0);
            }
        }
        return number;
    }
}
