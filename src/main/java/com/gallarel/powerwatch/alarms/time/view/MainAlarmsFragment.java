/*
 * Shows and edits an alarm's hour, minute and repeat flag. It hands these values to the parent
 * fragment's parameter store when moving to the repeat-days screen and reads them back on return.
 * onCreateView builds the view and injects the presenter. Each onResume asks the presenter for the
 * stored alarm, and onAlarmAvailable fills the fields, preferring values left in the parameter
 * store over the stored alarm. The parent's next button triggers onNextButtonPressed, which builds
 * an alarm for the presenter to save, and onAlarmSent then returns to the previous fragment.
 */
package com.gallarel.powerwatch.alarms.time.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.alarms.days.view.RepeatAlarmsFragment;
import com.gallarel.powerwatch.alarms.time.MainAlarmsContract;
import com.gallarel.powerwatch.alarms.time.di.DaggerMainAlarmsComponent;
import com.gallarel.powerwatch.alarms.time.di.MainAlarmsModule;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.models.Alarm;
import com.gallarel.powerwatch.registration.CommonCloudCommunicationActions;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class MainAlarmsFragment extends CommonCloudCommunicationActions implements MainAlarmsContract.MainAlarmsScreen, ActivityNavigationActions {

    /**
     * These are keys into the parent's parameter store: this screen stores hour and minute as
     * strings and the repeat flag as a Boolean.
     */
    public static final String ALARM_HOUR_KEY = "ALARM_HOUR";
    public static final String ALARM_MINUTE_KEY = "ALARM_MINUTE";
    public static final String ALARM_REPEAT_KEY = "ALARM_REPEAT";
    public static final String REPEAT_DAYS_KEY = "REPEAT_DAYS";

    private ChildFragmentActions mListener;

    private TextView hourTextView;
    private TextView minuteTextView;
    private TextView currentChangingText;

    private View hourBorderView;
    private View minuteBorderView;

    private View toggleLayout;
    private SwitchCompat repeatToggle;

    @Inject
    MainAlarmsContract.MainAlarmsUserActions mPresenter;

    public MainAlarmsFragment() {
    }

    public static MainAlarmsFragment newInstance() {
        MainAlarmsFragment fragment = new MainAlarmsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarms, container, false);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // The parent fragment must implement ChildFragmentActions, otherwise view creation throws.
        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement" + ChildFragmentActions.class.getSimpleName());
        }

        // Sets up the parent's shared chrome for this screen; onDestroyView puts the tabs, title
        // colour and next button back.
        mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
        mListener.showBackButton();
        mListener.changeNextButtonText(getString(R.string.nav_btn_save));
        mListener.showNextButton();
        mListener.setBackground(R.drawable.app_main_background);
        mListener.setScreenTitle(R.string.title_set_alarm);
        mListener.setTitleColor(android.R.color.white);
        mListener.hideTabs();
        mListener.setNavigationBackground(android.R.color.transparent);

        toggleLayout = view.findViewById(R.id.main_toggle_layout);
        // Tapping the repeat row stores the current hour, minute and toggle state, then opens the
        // days screen; onAlarmAvailable uses these values when this fragment resumes. The
        // listeners read the text view fields at click time, so it is fine that they are assigned
        // further down.
        toggleLayout.setOnClickListener(v -> {
            mListener.putFragmentParameter(ALARM_HOUR_KEY, hourTextView.getText().toString());
            mListener.putFragmentParameter(ALARM_MINUTE_KEY, minuteTextView.getText().toString());
            mListener.putFragmentParameter(ALARM_REPEAT_KEY, repeatToggle.isChecked());
            mListener.onGoToNextFragment(RepeatAlarmsFragment.newInstance());
        });
        repeatToggle = (SwitchCompat) view.findViewById(R.id.main_repeat_toggle);
        // Same hand-off as the row; isChecked reads the state after this click has already flipped
        // the switch.
        repeatToggle.setOnClickListener(v -> {
            mListener.putFragmentParameter(ALARM_HOUR_KEY, hourTextView.getText().toString());
            mListener.putFragmentParameter(ALARM_MINUTE_KEY, minuteTextView.getText().toString());
            mListener.putFragmentParameter(ALARM_REPEAT_KEY, repeatToggle.isChecked());
            mListener.onGoToNextFragment(RepeatAlarmsFragment.newInstance());
        });

        hourTextView = (TextView) view.findViewById(R.id.hour_value);
        minuteTextView = (TextView) view.findViewById(R.id.minute_value);

        hourBorderView = view.findViewById(R.id.hour_border);
        minuteBorderView = view.findViewById(R.id.minute_border);

        // Selecting hour or minute makes the plus and minus buttons act on it and moves the accent
        // border to it.
        hourTextView.setOnClickListener(v -> {
            currentChangingText = hourTextView;
            minuteBorderView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            hourBorderView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        });

        minuteTextView.setOnClickListener(v -> {
            currentChangingText = minuteTextView;
            hourBorderView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            minuteBorderView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        });

        // Hour is the default target until the minute field is tapped.
        currentChangingText = hourTextView;

        View plus = view.findViewById(R.id.plus_button);
        View minus = view.findViewById(R.id.minus_button);

        plus.setOnClickListener(v -> {
            // Increment wraps within the field's range: hour 23 gives (23+1)%24 = 0, shown
            // zero-padded as 00, and minute 59 gives 00. Hour and minute are told apart by view
            // id.
            int number = (Integer.parseInt(currentChangingText.getText().toString()) + 1)
                    % (currentChangingText.getId() == hourTextView.getId() ? 24 : 60);
            currentChangingText.setText(String.format("%02d", number));
        });

        minus.setOnClickListener(v -> {
            int number = Integer.parseInt(currentChangingText.getText().toString());
            int maxNumber = currentChangingText.getId() == hourTextView.getId() ? 23 : 59;
            // Decrement wraps the other way: 00 becomes 23 for hours or 59 for minutes; otherwise
            // 07 becomes 6, shown as 06.
            number = number != 0 ? --number : maxNumber;
            currentChangingText.setText(String.format("%02d", number));
        });

        Button save = (Button) view.findViewById(R.id.repeat_action);
        // This button opens the days screen with the same hand-off as the repeat row; saving
        // happens only through the parent's next button.
        save.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.putFragmentParameter(ALARM_HOUR_KEY, hourTextView.getText().toString());
                mListener.putFragmentParameter(ALARM_MINUTE_KEY, minuteTextView.getText().toString());
                mListener.putFragmentParameter(ALARM_REPEAT_KEY, repeatToggle.isChecked());
                mListener.onGoToNextFragment(RepeatAlarmsFragment.newInstance());
            }
        });

        // Injection must finish before onResume, which uses mPresenter. Each view creation builds
        // a new component and so a new presenter bound to this fragment; the old one is torn down
        // in onDestroyView.
        App app = App.getApp(getContext());
        DaggerMainAlarmsComponent.builder()
                .appComponent(app.appComponent)
                .mainAlarmsModule(new MainAlarmsModule(this))
                .build()
                .inject(this);

        return view;
    }

    @Override
    public void onAlarmAvailable(Alarm alarm) {
        // Defaults used when no alarm is stored or its time is empty: 00:00 with repeat off.
        String hour = "00";
        String minute = "00";
        boolean repeat = false;

        if (null != alarm && null != alarm.getTime() && !alarm.getTime().isEmpty()) {
            // Expects the HH:MM shape that onNextButtonPressed writes: "07:30" splits into 07 and
            // 30. Repeat is on when the stored repeat value is non-empty.
            String[] times = alarm.getTime().split(":");
            hour = times[0];
            minute = times[1];
            repeat = !alarm.getRepeat().isEmpty();
            if (!mListener.fragmentParameterExists(REPEAT_DAYS_KEY)) {
                // A save that skips the days screen keeps the stored days.
                mListener.putFragmentParameter(REPEAT_DAYS_KEY, alarm.getRepeat());
            }
        }

        // Values this screen left before opening the days screen take precedence over the stored
        // alarm. They are removed as they are read, so a later reload falls back to the stored
        // alarm.
        if (mListener.fragmentParameterExists(ALARM_HOUR_KEY)) {
            hourTextView.setText(mListener.removeFragmentParameter(ALARM_HOUR_KEY).toString());
        } else {
            hourTextView.setText(hour);
        }

        if (mListener.fragmentParameterExists(ALARM_MINUTE_KEY)) {
            minuteTextView.setText(mListener.removeFragmentParameter(ALARM_MINUTE_KEY).toString());
        } else {
            minuteTextView.setText(minute);
        }

        if (mListener.fragmentParameterExists(ALARM_REPEAT_KEY)) {
            // The repeat listeners stored this value from isChecked, so it is a Boolean.
            repeatToggle.setChecked((Boolean) mListener.removeFragmentParameter(ALARM_REPEAT_KEY));
        } else {
            repeatToggle.setChecked(repeat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from the days screen, which is when the
        // parameter-store values are applied.
        mPresenter.onScreenLaunched(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before onResume, so the toggle shows on until onAlarmAvailable sets it from
        // the parameter store or the stored alarm.
        repeatToggle.setChecked(true);
    }

    @Override
    public void onAlarmSent(Alarm alarm) {
        if (null != mListener) {
            // Reached only after both the device save and the send have completed.
            mListener.onBackToPreviousFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes this screen's changes to the parent's chrome, but only if onCreateView got as far
        // as setting the listener.
        if (null != mListener) {
            mListener.setBackground(0);
            mListener.hideNextButton();
            mListener.setTitleColor(android.R.color.black);
            mListener.showTabs();
            mListener.setNavigationBackground(android.R.color.transparent);
        }
        // Disposes the presenter's subscriptions so no late callback reaches this fragment's
        // destroyed views.
        mPresenter.onDestroy();
    }

    @Override
    public void onNextButtonPressed() {
        if (null != mListener) {
            // Joins the repeat days with commas: [1, 3, 5] builds "1,3,5," and dropping the last
            // character gives "1,3,5". A missing entry or an empty list leaves repeat as the empty
            // string.
            List<Integer> repeatDays = new LinkedList<>();

            Alarm alarm = new Alarm();
            String repeat = "";
            if (mListener.fragmentParameterExists(REPEAT_DAYS_KEY)) {
                repeatDays = (List<Integer>) mListener.removeFragmentParameter(REPEAT_DAYS_KEY);
                if (null != repeatDays && !repeatDays.isEmpty()) {
                    StringBuilder public_ids = new StringBuilder();
                    for (int i = 0; i < repeatDays.size(); i++) {
                        public_ids.append(repeatDays.get(i)).append(',');
                    }

                    String tempString = public_ids.toString();

                    repeat = tempString.substring(0, tempString.length() - 1);
                }
                // The days are put back after reading, so a failed save or a second press still
                // finds them.
                mListener.putFragmentParameter(REPEAT_DAYS_KEY, repeatDays);
            }
            alarm.setRepeat(repeat);
            // The time is the two displayed fields joined by a colon, e.g. 07 and 30 give "07:30",
            // the shape onAlarmAvailable splits.
            alarm.setTime(hourTextView.getText().toString().concat(":").concat(minuteTextView.getText().toString()));
            mPresenter.onSaveAlarm(alarm);
        }
    }

    @Override
    public void onBackButtonPressed() {
        // Leaving via back clears every value this screen shares with the days screen, so the next
        // visit starts from the stored alarm.
        mListener.removeFragmentParameter(ALARM_MINUTE_KEY);
        mListener.removeFragmentParameter(ALARM_HOUR_KEY);
        mListener.removeFragmentParameter(REPEAT_DAYS_KEY);
        mListener.removeFragmentParameter(ALARM_REPEAT_KEY);
    }
}
