/*
 * Shows seven day buttons and a repeat switch, forwards each tap to the injected presenter and
 * paints buttons filled or framed from its answers. onCreateView configures the parent fragment's
 * chrome, builds the presenter through Dagger, wires the listeners and then asks the presenter to
 * load the alarm, whose result arrives in onAlarmAvailable. Days picked on an earlier visit come
 * back through the parent's REPEAT_DAYS parameter, which onBackButtonPressed writes as a sorted
 * list together with an ALARM_REPEAT flag. onDestroyView restores the parent's navigation
 * controls.
 */
package com.gallarel.powerwatch.alarms.days.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.alarms.days.RepeatAlarmsContract;
import com.gallarel.powerwatch.alarms.days.di.DaggerRepeatAlarmsComponent;
import com.gallarel.powerwatch.alarms.days.di.RepeatAlarmsModule;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.models.Alarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class RepeatAlarmsFragment extends Fragment implements RepeatAlarmsContract.RepeatAlarmsScreen, ActivityNavigationActions {

    private ChildFragmentActions mListener;

    @Inject
    RepeatAlarmsContract.RepeatAlarmsUserActions mPresenter;

    private View mainView;
    private SwitchCompat repeatToggle;

    /**
     * Button IDs indexed by day number: index 0 is the Sunday button and index 6 the Saturday
     * button, so day 2 paints R.id.tuesday_button.
     */
    private int[] resourceIDs = {R.id.sunday_button, R.id.monday_button, R.id.tuesday_button,
            R.id.wednesday_button, R.id.thursday_button, R.id.friday_button, R.id.saturday_button};

    public static RepeatAlarmsFragment newInstance() {
        Bundle args = new Bundle();
        RepeatAlarmsFragment fragment = new RepeatAlarmsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_repeat_alarms, container, false);

        // The parent must implement ChildFragmentActions; any other parent ends setup with a
        // RuntimeException.
        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
            mListener.hideNextButton();
            mListener.hideTabs();
            mListener.setBackground(0);
            mListener.setScreenTitle(R.string.title_set_alarm);
            mListener.setTitleColor(android.R.color.white);
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement" + ChildFragmentActions.class.getSimpleName());
        }

        App app = App.getApp(getContext());

        // Injection has to run before the listeners and onScreenLaunched below, because they all
        // use mPresenter.
        DaggerRepeatAlarmsComponent
                .builder()
                .appComponent(app.appComponent)
                .repeatAlarmsModule(new RepeatAlarmsModule(this))
                .build()
                .inject(this);


        repeatToggle = (SwitchCompat) mainView.findViewById(R.id.repeat_toggle);
        // This is a click listener, not a checked-change listener, so the setChecked calls
        // elsewhere in this class do not reach the presenter.
        repeatToggle.setOnClickListener(v -> mPresenter.onRepeatToggled(repeatToggle.isChecked()));


        for (int i = 0; i < resourceIDs.length; i++) {
            // Copied on each iteration so the anonymous listener captures the fixed index of its
            // own button.
            int tempIndex = i;
            mainView.findViewById(resourceIDs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayViewSelected(v, tempIndex);
                }
            });
        }

        mPresenter.onScreenLaunched();

        return mainView;
    }

    private void deselectAllViewDays() {
        for (int i = 0; i < resourceIDs.length; i++) {
            mainView.findViewById(resourceIDs[i]).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.framed_item));
        }
    }

    private void selectAllViewDays() {
        for (int i = 0; i < resourceIDs.length; i++) {
            mainView.findViewById(resourceIDs[i]).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
        }
    }

    private void onDayViewSelected(View view, int id) {
        // The presenter toggles the day. True means the day is now chosen, so the button is filled
        // and the switch turned on; false restores the framed style.
        if (mPresenter.onDaySelected(id)) {
            if (!repeatToggle.isChecked()) {
                repeatToggle.setChecked(true);
            }

            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
        } else {
            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.framed_item));
        }
    }


    @Override
    public void onAlarmAvailable(Alarm alarm) {
        List<Integer> selectedDays = new LinkedList<>();
        // The presenter has already copied these repeat days into its own set before calling here,
        // so only the views are updated.
        if (alarm != null && alarm.getRepeat() != null && !alarm.getRepeat().isEmpty()) {
            selectedDays = alarm.getRepeat();

            repeatToggle.setChecked(true);

            for (int i = 0; i < selectedDays.size(); i++) {
                mainView.findViewById(resourceIDs[selectedDays.get(i)]).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
            }
        } else {
            // Without stored repeat days, this falls back to days left by an earlier back press;
            // removing the parameter means it is read only once. Each day is also passed to the
            // presenter, so from an empty selection a saved [1, 3] fills Monday and Wednesday and
            // leaves the presenter holding {1, 3}.
            if (mListener.fragmentParameterExists("REPEAT_DAYS")) {
                selectedDays = (List<Integer>) mListener.removeFragmentParameter("REPEAT_DAYS");
                if (selectedDays != null && !selectedDays.isEmpty()) {
                    repeatToggle.setChecked(true);

                    for (int i = 0; i < selectedDays.size(); i++) {
                        mainView.findViewById(resourceIDs[selectedDays.get(i)]).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.basic_button));
                        mPresenter.onDaySelected(selectedDays.get(i));
                    }
                } else {
                    repeatToggle.setChecked(false);
                }
            } else {
                repeatToggle.setChecked(false);
            }
        }

    }

    @Override
    public void onDaysActivated(boolean selected, Integer... days) {
        if (selected) {
            selectAllViewDays();
        } else {
            deselectAllViewDays();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mListener is set in onCreateView; this puts back the back and next buttons and the
        // backgrounds that setup hid or changed.
        if (mListener != null) {
            mListener.setBackButtonBackground(R.mipmap.nav_btn_back);
            mListener.showBackButton();

            mListener.changeNextButtonText(getString(R.string.nav_btn_save));
            mListener.showNextButton();

            mListener.setBackground(R.drawable.app_main_background);
            mListener.setScreenTitle(R.string.title_set_alarm);
            mListener.setTitleColor(android.R.color.white);
            mListener.hideTabs();
            mListener.setNavigationBackground(android.R.color.transparent);
        }
    }

    @Override
    public void onBackButtonPressed() {
        // The exported list follows set order, so it is copied into an int array, sorted and
        // rebuilt; for example, {5, 0, 2} becomes [0, 2, 5].
        List<Integer> selDays = mPresenter.exportSelectedDays();
        int[] days = new int[selDays.size()];
        for (int i = 0; i < days.length; i++) {
            days[i] = selDays.get(i);
        }

        Arrays.sort(days);
        List<Integer> outList = new ArrayList<>();

        for (int i = 0; i < days.length; i++) {
            outList.add(days[i]);
        }

        // ALARM_REPEAT is true only when at least one day is chosen; an empty selection stores
        // false and an empty list.
        mListener.putFragmentParameter("ALARM_REPEAT", !outList.isEmpty());
        mListener.putFragmentParameter("REPEAT_DAYS", outList);
    }

    @Override
    public void onNextButtonPressed() {

    }
}
