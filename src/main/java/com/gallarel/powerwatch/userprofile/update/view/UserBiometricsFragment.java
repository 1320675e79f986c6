/*
 * One step of a three-step biometrics form (age, then weight, then height), shown as a dashed
 * picker with plus, minus and unit buttons. newInstance packs the type, unit flag and start value
 * into arguments. onCreateView reads them, picks the range, builds the model and wires the buttons
 * and the listener callbacks that update the labels. Next stores age and weight in default
 * SharedPreferences and opens the following step. On the height step it passes age, weight and
 * height to the presenter, which saves them and then opens pairing. When the view is destroyed,
 * the current value and unit are written back into the arguments so the step reopens where it was
 * left.
 */
package com.gallarel.powerwatch.userprofile.update.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.MetricUsConverter;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.appcore.HeightConverter;
import com.gallarel.powerwatch.appcore.MetricsConstants;
import com.gallarel.powerwatch.appcore.WeightConverter;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.pairing.PairingActivity;
import com.gallarel.powerwatch.userprofile.update.UserBiometricsContract;
import com.gallarel.powerwatch.userprofile.update.di.DaggerUserBiometricsComponent;
import com.gallarel.powerwatch.userprofile.update.di.UserBiometricsModule;
import com.gallarel.powerwatch.userprofile.update.model.BiometricsDashedModel;

import java.util.HashMap;

import javax.inject.Inject;

public class UserBiometricsFragment extends Fragment implements DashedItem.UpdateListener, ActivityNavigationActions, UserBiometricsContract.BiometricsScreen {

    public static final String VALUE = "value";

    public static final String TYPE = "type";

    public static final String MIN = "min";

    public static final String MAX = "max";

    /**
     * An age at or below this value, i.e. 13 or younger, hides Next.
     */
    private static final int AGE_LIMIT = 13;

    /**
     * Argument key for the metric flag.
     */
    private static final String UNIT_INFO = "unit_info";

    /**
     * Built the first time the age is too low, then reused.
     */
    Snackbar errorSnackBar;

    private int max;

    private int min;
    private BiometricsDashedItem dashedItem;

    private com.gallarel.powerwatch.appcore.MetricsConstants.ModelType type;

    private TextView mainTextView;
    private TextView metricsView;
    private TextView subtitleView;

    private BiometricsDashedModel model;

    /**
     * Maps each unit to its label and the converter button text. It is filled in onCreateView
     * before any lookup.
     */
    private HashMap<MetricsConstants.Unit, UnitsDisplay> stringUnitsMap = new HashMap<>();
    /**
     * The host that controls the title, tabs and Next/Back buttons. It is null before onCreateView
     * and after onDestroyView.
     */
    @Nullable
    private ChildFragmentActions mListener;

    private Button converterButton;

    @Inject
    UserBiometricsContract.BiometricsActions mBiometricsPresenter;

    @Override
    public void goToPairingScreen() {
        // Called from the presenter's success callback, on the main thread.
        startActivity(new Intent(getActivity(), PairingActivity.class));
    }

    @Override
    public void onSaveError() {
        // Called from the presenter's error callback.
        Snackbar.make(getView(), R.string.server_comm_error, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A pair of string resource ids: the label for a unit and the text of the button that switches
     * away from it.
     */
    private static class UnitsDisplay {

        int mainUnitText;
        int converterText;

        public UnitsDisplay(int mainUnitText, int converterText) {
            this.mainUnitText = mainUnitText;
            this.converterText = converterText;
        }
    }

    /**
     * Min and max are not passed in; onCreateView derives them from the type and the unit.
     */
    public static UserBiometricsFragment newInstance(MetricsConstants.ModelType type, boolean isMetric, float value) {
        UserBiometricsFragment fragment = new UserBiometricsFragment();
        Bundle args = new Bundle();
        args.putBoolean(UNIT_INFO, isMetric);
        args.putFloat(VALUE, value);
        args.putString(TYPE, type.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_profile_update, container, false);

        // When nested in a parent fragment, the layout gets density-scaled margins of 20dp at the
        // sides and 50dp at the top (e.g. density 2 gives 40px and 100px), and Next and the tabs
        // are hidden.
        if (getParentFragment() != null && getParentFragment() instanceof ChildFragmentActions) {

            final float scale = getContext().getResources().getDisplayMetrics().density;
            RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.user_biometrics_layout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(Math.round(scale * 20f), Math.round(scale * 50f), Math.round(scale * 20f), 0);
            relativeLayout.setLayoutParams(params);
            v.setLayoutParams(params);

            mListener = ((ChildFragmentActions) getParentFragment());
            mListener.setBackground(R.drawable.app_main_background);
            mListener.setNavigationBackground(android.R.color.transparent);
            hideNextButton();
            mListener.hideTabs();
            mListener.setTitleColor(android.R.color.white);
            mListener.setScreenTitle(R.string.settings_title);
            mListener.showBackButton();
        } else if (getContext() instanceof ChildFragmentActions){
            mListener = (ChildFragmentActions) getContext();
            mListener.showBackButton();
            showNextButton();
            mListener.setScreenTitle(R.string.settings_title);
        } else {
            // Fails fast if neither the parent fragment nor the context can act as host.
            throw new RuntimeException(getContext().toString() + " must implement " + ChildFragmentActions.class.getSimpleName());
        }

        App app = App.getApp(getContext());

        // Injection must happen before mBiometricsPresenter is used at the end of this method.
        DaggerUserBiometricsComponent.builder()
                .appComponent(app.appComponent)
                .userBiometricsModule(new UserBiometricsModule(this))
                .build()
                .inject(this);

        stringUnitsMap.put(MetricsConstants.Unit.KILOGRAMS, new UnitsDisplay(R.string.kilograms_unit, R.string.kilograms_unit_convert));
        stringUnitsMap.put(MetricsConstants.Unit.POUNDS, new UnitsDisplay(R.string.pounds_unit, R.string.pounds_unit_convert));
        stringUnitsMap.put(MetricsConstants.Unit.CENTIMETERS, new UnitsDisplay(R.string.centimeters_unit, R.string.centimeters_unit_convert));
        stringUnitsMap.put(MetricsConstants.Unit.INCHES, new UnitsDisplay(R.string.inches_unit, R.string.inches_unit_convert));

        dashedItem = (BiometricsDashedItem) v.findViewById(R.id.dashed_item);

        // TYPE holds the enum name written by newInstance, so valueOf turns it back into the same
        // constant.
        type = com.gallarel.powerwatch.appcore.MetricsConstants.ModelType.valueOf(getArguments().getString(TYPE));
        boolean isMetric = getArguments().getBoolean(UNIT_INFO);
        float value = getArguments().getFloat(VALUE);


        // The upper limit depends on the starting unit: height up to 300 cm or 118 in, weight up
        // to 150 kg or 330 lb.
        switch (type) {
            case AGE:
                max = 120;
                min = 0;
                break;
            case HEIGHT:
                max = isMetric ? 300 : 118;
                min = 0;
                break;
            case WEIGHT:
                max = isMetric ? 150 : 330;
                min = 0;
                break;
        }

        mainTextView = (TextView) v.findViewById(R.id.main_value_view);
        metricsView = (TextView) v.findViewById(R.id.metrics_text_view);
        ((TextView) v.findViewById(R.id.main_title)).setText(R.string.few_more_steps);
        subtitleView = (TextView) v.findViewById(R.id.main_subtitle);

        dashedItem.setUpdateListener(this);

        // The start value is rounded to a whole number.
        model = new BiometricsDashedModel(min, max, type, Math.round(value));
        // This must follow construction because the model starts as imperial. A wrong flag would
        // make the first toggle convert in the wrong direction.
        model.setMetric(isMetric);
        dashedItem.setDashedItemModel(model);

        converterButton = (Button) v.findViewById(R.id.converter_button);

        converterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dashedItem.convert();
            }
        });

        // Looks up the label sets for the starting unit. Only the one matching the type is used
        // below.
        UnitsDisplay heightUnit = stringUnitsMap.get(isMetric ? MetricsConstants.Unit.CENTIMETERS : MetricsConstants.Unit.INCHES);
        UnitsDisplay weightUnit = stringUnitsMap.get(isMetric ? MetricsConstants.Unit.KILOGRAMS : MetricsConstants.Unit.POUNDS);

        switch (type) {

            case AGE:
                subtitleView.setText(R.string.age_subtitle);
                metricsView.setText(R.string.years);
                // Age has no unit toggle.
                converterButton.setVisibility(View.GONE);
                break;
            case HEIGHT:
                subtitleView.setText(R.string.height_subtitle);
                metricsView.setText(heightUnit.mainUnitText);
                converterButton.setText(heightUnit.converterText);
                break;
            case WEIGHT:
                subtitleView.setText(R.string.weight_subtitle);
                metricsView.setText(weightUnit.mainUnitText);
                converterButton.setText(weightUnit.converterText);
                break;
        }

        // Sets the initial text; later changes arrive through onUpdate.
        mainTextView.setText(String.valueOf(model.getValueToRepresent()));

        v.findViewById(R.id.plus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dashedItem.increment();
            }
        });

        v.findViewById(R.id.minus_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dashedItem.decrement();
            }
        });

        // Tells the presenter the screen is ready. BiometricsPresenter takes no action here.
        mBiometricsPresenter.onScreenLaunched();

        return v;
    }

    /**
     * Age is checked against the limit first. The text is then set on the UI thread, so callbacks
     * arriving from any thread still update the TextView safely.
     */
    public void onValueChanged(final String value) {

        if (type == MetricsConstants.ModelType.AGE) {
            checkAgeLimit(value);
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainTextView.setText(String.valueOf(value));
            }
        });

    }

    private void checkAgeLimit(String value) {
        // The value must be an integer string, as the model produces for age. For example, "13"
        // hides Next and "14" shows it again.
        if (Integer.parseInt(value) <= AGE_LIMIT) {
            if (errorSnackBar == null) {
                errorSnackBar = Snackbar.make(getView(), getString(R.string.age_constraint_error), Snackbar.LENGTH_INDEFINITE);
                errorSnackBar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorSnackBar.dismiss();
                    }
                });
            }
            // Avoids showing the snackbar again while it is already visible as the user keeps
            // stepping.
            if (!errorSnackBar.isShown()) {
                errorSnackBar.show();
            }
            hideNextButton();
        } else {
            if (errorSnackBar != null) {
                errorSnackBar.dismiss();
            }
            showNextButton();
        }
    }

    private void hideNextButton() {
        if (mListener != null) {
            mListener.hideNextButton();
        }
    }

    private void showNextButton() {
        // Next is shown only when the host is the activity (a Context). Hosts nested in a parent
        // fragment keep it hidden.
        if (mListener != null && mListener instanceof Context) {
            mListener.showNextButton();
        }
    }

    @Override
    public void onUpdate(final String value) {
        onValueChanged(value);

    }

    @Override
    public void onUnitsChanged(final float value, final MetricsConstants.Unit unit) {
        // unit is one of the four map keys, because convertValue only returns those.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                metricsView.setText(getString(stringUnitsMap.get(unit).mainUnitText));
                converterButton.setText(getString(stringUnitsMap.get(unit).converterText));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter was injected for this view and goes with it.
        mBiometricsPresenter.onDestroy();

        // mListener is set here, since onCreateView either assigns it or throws. Showing the tabs
        // and resetting the background undo the nested-host styling.
        mListener.showTabs();
        mListener.setBackground(0);
        mListener = null;

        // Saves the current value and unit into the arguments so a recreated view starts from
        // them, e.g. weight toggled to 80 kg is stored as metric, 80. This is skipped once state
        // is saved, because Fragment rejects setArguments after that point.
        Bundle args = new Bundle();
        args.putBoolean(UNIT_INFO, model.isMetric());
        args.putFloat(VALUE, model.getValue());
        args.putString(TYPE, type.name());

        if (!isStateSaved()) {
            setArguments(args);
        }

        if (errorSnackBar != null) {
            errorSnackBar.dismiss();
        }
    }

    @Override
    public void onNextButtonPressed() {
        // Age and weight from earlier steps are kept in default shared preferences under AGE_VALUE
        // and WEIGHT_VALUE. Each read defaults to 0 if nothing was stored.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (mListener == null) { return; }

        boolean isMetric = model.isMetric();
        float value = dashedItem.getDashedItemModel().getValue();

        // Height is the last step. An imperial value is passed through the height converter with
        // true and rounded before everything goes to the presenter.
        if (type == MetricsConstants.ModelType.HEIGHT) {

            float height = dashedItem.getDashedItemModel().getValue();
            if (!isMetric) {
                height = Math.round(new HeightConverter().convert(dashedItem.getDashedItemModel().getValue(), true));
            }

            mBiometricsPresenter.onProfileSetFinished
                    (preferences.getInt("AGE_VALUE", 0),
                            preferences.getFloat("WEIGHT_VALUE", 0),
                    height,
                    isMetric);

        } else if (type == MetricsConstants.ModelType.AGE) {

            // The age step stores the rounded age, then opens the weight step at 80 kg or 176 lb
            // in the same unit system.
            preferences.edit().putInt("AGE_VALUE", Math.round(value)).apply();
            mListener.onGoToNextFragment(UserBiometricsFragment.newInstance(MetricsConstants.ModelType.WEIGHT, isMetric, isMetric ? 80 : 176));

        } else if (type == MetricsConstants.ModelType.WEIGHT) {

            float weight = dashedItem.getDashedItemModel().getValue();
            if (!isMetric) {
                // An imperial weight is passed through the weight converter with true and rounded,
                // and that result is what gets stored.
                weight = Math.round(new WeightConverter().convert(dashedItem.getDashedItemModel().getValue(), true));
            }

            preferences.edit().putFloat("WEIGHT_VALUE", weight).apply();
            // Opens the height step at 180 cm or 71 in in the same unit system.
            mListener.onGoToNextFragment(UserBiometricsFragment.newInstance(MetricsConstants.ModelType.HEIGHT, isMetric, isMetric ? 180 : 71));
        }
    }

    @Override
    public void onBackButtonPressed() {
        // Back hands the current value to the host as a fragment parameter. Imperial height and
        // weight are converted to cm and kg first, and age is rounded.
        if (mListener == null) { return; }

        if (type == MetricsConstants.ModelType.HEIGHT) {
            float value = dashedItem.getDashedItemModel().getValue();
            if (!model.isMetric()) {
               value = MetricUsConverter.convertInchesToCm(dashedItem.getDashedItemModel().getValue());
            }
            mListener.putFragmentParameter("HEIGHT_VALUE", value);
        } else if (type == MetricsConstants.ModelType.AGE) {
            int value = Math.round(dashedItem.getDashedItemModel().getValue());
            mListener.putFragmentParameter("AGE_VALUE", value);
        } else if (type == MetricsConstants.ModelType.WEIGHT) {
            float value = dashedItem.getDashedItemModel().getValue();
            if (!model.isMetric()) {
                value = MetricUsConverter.convertFromLbToKg(dashedItem.getDashedItemModel().getValue());
            }
            mListener.putFragmentParameter("WEIGHT_VALUE", value);
        }
    }

    @Override
    public void onUserAvailable(User user) {

    }
}
