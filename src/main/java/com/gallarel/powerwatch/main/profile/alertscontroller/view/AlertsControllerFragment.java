/*
 * Shows the notification settings screen inside a parent fragment that implements
 * ChildFragmentActions, and relays each switch click to the injected presenter. onCreateView
 * creates the permission helper, injects the presenter, configures the parent's navigation and
 * wires every switch. It then calls onScreenLaunched last, so the presenter can immediately call
 * back into setAppNotifications and setNotificationsState. onStart forwards to onScreenStarted,
 * onResume disables the parent's swipe, and onDestroy restores its tabs. The presenter writes
 * state back through setNotificationsState, where a null argument means that switch is left alone.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.profile.alertscontroller.AlertsControllerContract;
import com.gallarel.powerwatch.main.profile.alertscontroller.di.AlertsControllerModule;
import com.gallarel.powerwatch.main.profile.alertscontroller.di.DaggerAlertsControllerComponent;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

public class AlertsControllerFragment extends CommonCloudCommunicationActions implements AlertsControllerContract.AlertsControllerScreen {

    /**
     * Filled by the Dagger component in onCreateView. It has package visibility so the members
     * injector in this package can assign it.
     */
    @Inject
    AlertsControllerContract.AlertsControllerUserActions mAlertsControllerPresenter;

    private static final String TAG = "AlertsControllerFragment";
    private SwitchCompat mCallSwitch;
    private SwitchCompat mMessagesSwitch;
    private SwitchCompat mAlarmsSwitch;
    private SwitchCompat mActivityGoalsSwitch;
    private Snackbar mSnackBar;
    /**
     * The parent fragment, cast in onCreateView; it stays null until then, hence the checks in
     * onResume and onDestroy.
     */
    private ChildFragmentActions mListener;
    private SwitchCompat mPhoneCallSwitch, mSMSSwitch, mFBMessengerSwitch, mWappSwitch, mLineSwitch, mSkypeSwitch, mViberSwitch, mInstagramSwitch, mGmailSwitch, mOutlookSwitch, mTelegramSwitch, mWeChatSwitch, mLineLiteSwitch, mFBMessengerLiteSwitch;
    /**
     * Created from this fragment in onCreateView and handed to the presenter through
     * getRxPermissions for its permission request.
     */
    private RxPermissions mRxPermissions;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment AlertsControllerFragment.
     */
    public static AlertsControllerFragment newInstance() {
        // Attaches an empty argument bundle; no state is passed in.
        AlertsControllerFragment fragment = new AlertsControllerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must exist before onScreenLaunched runs below, since the presenter requests permissions
        // through it at once.
        mRxPermissions = new RxPermissions(this);

        View view = inflater.inflate(R.layout.fragment_alerts_controller, container,
                false);
        App app = App.getApp(getContext());
        // Injection must happen before any listener or onScreenLaunched touches the presenter
        // field.
        DaggerAlertsControllerComponent.builder()
                .appComponent(app.appComponent)
                .alertsControllerModule(new AlertsControllerModule(this))
                .build()
                .inject(this);

        // The parent fragment must implement ChildFragmentActions; any other parent makes view
        // creation fail with a RuntimeException.
        if (getParentFragment() instanceof ChildFragmentActions){
            mListener = (ChildFragmentActions) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement" + ChildFragmentActions.class.getSimpleName());
        }

        // Configures the parent's toolbar for this child screen; of these changes, onDestroy
        // undoes only hideTabs.
        mListener.showBackButton();
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
        mListener.hideNextButton();
        mListener.setTitleColor(android.R.color.white);
        mListener.setScreenTitle(R.string.notifications_title);
        mListener.hideTabs();
        mListener.setNavigationBackground(android.R.color.transparent);

        mCallSwitch = view.findViewById(R.id.calls_toggle);
        mMessagesSwitch = view.findViewById(R.id.messages_toggle);
        mAlarmsSwitch = view.findViewById(R.id.alarms_toggle);
        mActivityGoalsSwitch = view.findViewById(R.id.activity_goals_toggle);
        // Assigns the inherited progress bar field from this layout.
        mProgressBar = view.findViewById(R.id.progress_bar);
        // A click has already flipped the switch, so isChecked is the new state, which the
        // presenter tries to apply or reverts on failure.
        mCallSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onCallsToggled(mCallSwitch.isChecked(), getContext()));
        mMessagesSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onMessagesToggled(mMessagesSwitch.isChecked(), getContext()));
        mAlarmsSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAlarmsToggled(mAlarmsSwitch.isChecked(), getContext()));
        mActivityGoalsSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onActivityGoalsToggled(mActivityGoalsSwitch.isChecked(), getContext()));

        mPhoneCallSwitch = view.findViewById(R.id.phone_call_toggle);
        // The phone and SMS package names are fetched through the presenter on each click, unlike
        // the fixed package strings of the other apps.
        mPhoneCallSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked(mAlertsControllerPresenter.getPhoneAppPackageName(), ((SwitchCompat) v).isChecked(), getContext()));

        mSMSSwitch = view.findViewById(R.id.sms_toggle);
        mSMSSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked(mAlertsControllerPresenter.getSMSAppPackageName(getContext()), ((SwitchCompat) v).isChecked(), getContext()));

        mViberSwitch = view.findViewById(R.id.viber_toggle);
        mViberSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.viber.voip", ((SwitchCompat) v).isChecked(), getContext()));

        mFBMessengerSwitch = view.findViewById(R.id.fb_messenger_toggle);
        mFBMessengerSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.facebook.orca", ((SwitchCompat) v).isChecked(), getContext()));

        mWappSwitch = view.findViewById(R.id.wapp_toggle);
        mWappSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.whatsapp", ((SwitchCompat) v).isChecked(), getContext()));

        view.findViewById(R.id.gmail_toggle).setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.google.android.gm", ((SwitchCompat) v).isChecked(), getContext()));

        mLineSwitch = view.findViewById(R.id.line_toggle);
        mLineSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("jp.naver.line.android", ((SwitchCompat) v).isChecked(), getContext()));

        mSkypeSwitch = view.findViewById(R.id.skype_toggle);
        mSkypeSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.skype.raider", ((SwitchCompat) v).isChecked(), getContext()));

        mInstagramSwitch = view.findViewById(R.id.instagram_toggle);
        mInstagramSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.instagram.android", ((SwitchCompat) v).isChecked(), getContext()));

        mGmailSwitch = view.findViewById(R.id.gmail_toggle);
        mGmailSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.google.android.gm", ((SwitchCompat) v).isChecked(), getContext()));

        mOutlookSwitch = view.findViewById(R.id.outlook_toggle);
        mOutlookSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.microsoft.office.outlook", ((SwitchCompat) v).isChecked(), getContext()));

        mTelegramSwitch = view.findViewById(R.id.telegram_toggle);
        mTelegramSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("org.telegram.messenger", ((SwitchCompat) v).isChecked(), getContext()));

        mWeChatSwitch = view.findViewById(R.id.wechat_toggle);
        mWeChatSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.tencent.mm", ((SwitchCompat) v).isChecked(), getContext()));

        mLineLiteSwitch = view.findViewById(R.id.line_lite_toggle);
        mLineLiteSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.linecorp.linelite", ((SwitchCompat) v).isChecked(), getContext()));

        mFBMessengerLiteSwitch = view.findViewById(R.id.fb_messenger_lite_toggle);
        mFBMessengerLiteSwitch.setOnClickListener(v -> mAlertsControllerPresenter.onAppEnabledClicked("com.facebook.mlite", ((SwitchCompat) v).isChecked(), getContext()));

        // Called last because the presenter immediately sets the switches found above; calling it
        // earlier would reach fields that are still null.
        mAlertsControllerPresenter.onScreenLaunched(getContext());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the main looper so enableSwipe runs after the current resume work finishes.
        new Handler().post(() -> {
            if (mListener != null){
                mListener.enableSwipe(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // On first show this follows onScreenLaunched. The two check notification access in
        // opposite ways, so normally only one of them loads the device settings.
        mAlertsControllerPresenter.onScreenStarted(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        mAlertsControllerPresenter.onScreenStopped(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the tabs hidden in onCreateView.
        if (mListener != null){
            mListener.showTabs();
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }

    @Override
    public void setNotificationsState(@Nullable Boolean callState, @Nullable Boolean alarmsState, @Nullable Boolean messagesState, @Nullable Boolean activityGoalsState, @Nullable Boolean enable) {
        // The argument order is call, alarms, messages, activity goals, enable. enable false
        // clears and disables only the call and message switches and ignores the other values;
        // true or null re-enables those two, then applies each non-null state. Example: (null,
        // true, null, null, null) enables the call and message switches and checks only the alarms
        // switch.
        if (enable != null && !enable){
            mCallSwitch.setChecked(false);
            mCallSwitch.setEnabled(false);

            mMessagesSwitch.setChecked(false);
            mMessagesSwitch.setEnabled(false);
            return;
        } else {
            mCallSwitch.setEnabled(true);
            mMessagesSwitch.setEnabled(true);
        }

        if (callState != null){
            mCallSwitch.setChecked(callState);
        }
        if (messagesState != null){
            mMessagesSwitch.setChecked(messagesState);
        }
        if (alarmsState != null){
            mAlarmsSwitch.setChecked(alarmsState);
        }
        if (activityGoalsState != null){
            mActivityGoalsSwitch.setChecked(activityGoalsState);
        }
    }

    @Override
    public void showErrorMessage(@NonNull String errorMessage) {
        // Kept in a field so the OK action can dismiss this same snackbar; LENGTH_INDEFINITE keeps
        // it up until then.
        mSnackBar = getSnackBar(errorMessage);

        mSnackBar.setAction("OK", view -> mSnackBar.dismiss());
        mSnackBar.show();
    }

    private Snackbar getSnackBar(String errorMessage) {
        // Needs the fragment's root view, so it only works once onCreateView has returned a view.
        return Snackbar.make(getView(), errorMessage, Snackbar.LENGTH_INDEFINITE);
    }


    @Override
    public void setAppNotifications(boolean whatsAppEnabled, boolean facebookMessengerEnabled, boolean lineEnabled, boolean viberEnabled, boolean skypeEnabled, boolean phoneCallEnabled, boolean smsEnabled, boolean instagramEnabled, boolean gmailEnabled, boolean outlookEnabled, boolean telegramEnabled, boolean weChatEnabled, boolean lineLiteEnabled, boolean facebookMessengerLiteEnabled) {
        // Parameters are positional and match the order in which the presenter reads the stored
        // flags; a swapped argument would set the wrong app's switch.
        mWappSwitch.setChecked(whatsAppEnabled);
        mFBMessengerSwitch.setChecked(facebookMessengerEnabled);
        mLineSwitch.setChecked(lineEnabled);
        mViberSwitch.setChecked(viberEnabled);
        mSkypeSwitch.setChecked(skypeEnabled);
        mPhoneCallSwitch.setChecked(phoneCallEnabled);
        mSMSSwitch.setChecked(smsEnabled);
        mInstagramSwitch.setChecked(instagramEnabled);
        mGmailSwitch.setChecked(gmailEnabled);
        mOutlookSwitch.setChecked(outlookEnabled);
        mTelegramSwitch.setChecked(telegramEnabled);
        mWeChatSwitch.setChecked(weChatEnabled);
        mLineLiteSwitch.setChecked(lineLiteEnabled);
        mFBMessengerLiteSwitch.setChecked(facebookMessengerLiteEnabled);
    }
}
