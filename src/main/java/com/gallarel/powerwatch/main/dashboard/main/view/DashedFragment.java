/*
 * Shows one dashboard metric as a read-only card. A factory packs the metric model, a type index,
 * a cover color and two text sizes into the fragment arguments, and onCreateView reads them back
 * to fill the value text, the title text and the DashedItem. All state lives in that argument
 * bundle, so the view can be rebuilt from it whenever the framework recreates the fragment.
 */
package com.gallarel.powerwatch.main.dashboard.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.appcore.DashedItemModel;

public class DashedFragment extends Fragment {

    public static final String MODEL_KEY = "model_key";
    public static final String TYPE_KEY = "type_key";
    public static final String COVER_COLOR_KEY = "color_key";
    public static final String TEXT_COLOR_KEY = "text_color_key";
    public static final String TEXT_SIZE_KEY = "text_size_key";
    public static final String MEASURE_TEXT_SIZE_KEY = "measure_text_size_key";
    public static final String BASE_COLOR_KEY = "base_color_key";
    private DashedItemModel model;

    /**
     * Title strings indexed by the type integer, in the same order as Type, so
     * Type.SLEEP.ordinal() is 2 and picks R.string.sleep; a type outside 0 to 3 fails with an
     * array index error in onCreateView.
     */
    public static int[] titleResources = new int[]{R.string.steps, R.string.distance, R.string.sleep, R.string.calories};

    public enum Type {
        STEPS, DISTANCE, SLEEP, CALORIES
    }

    /**
     * Kept public and empty because the framework recreates fragments through it; everything the
     * view needs comes from the arguments set in getInstance.
     */
    public DashedFragment() {
    }

    /**
     * The text color stored is always black, whatever the color argument is; that argument only
     * tints the DashedItem, and both sizes are later read as sp.
     */
    public static DashedFragment getInstance(DashedItemModel model, int typeInt, int color, int textSizeFinally, int measureTextSizeFinally) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MODEL_KEY, model);
        bundle.putInt(TYPE_KEY, typeInt);
        bundle.putInt(COVER_COLOR_KEY, color);
        bundle.putInt(TEXT_COLOR_KEY, Color.BLACK);
        bundle.putInt(TEXT_SIZE_KEY, textSizeFinally);
        bundle.putInt(MEASURE_TEXT_SIZE_KEY, measureTextSizeFinally);
        DashedFragment fragment = new DashedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dashed_fragment, container, false);

        // Relies on arguments from getInstance; a fragment made with the bare constructor has no
        // arguments and fails here.
        model = getArguments().getParcelable(MODEL_KEY);
        TextView textView = (TextView) rootView.findViewById(R.id.main_value);
        textView.setText(String.valueOf(model.getValueToRepresent()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getArguments().getInt(TEXT_SIZE_KEY));
        TextView measure = (TextView) rootView.findViewById(R.id.main_measure);
        measure.setText(DashedFragment.titleResources[getArguments().getInt(TYPE_KEY)]);
        measure.setTextSize(TypedValue.COMPLEX_UNIT_SP, getArguments().getInt(MEASURE_TEXT_SIZE_KEY));

        int color = getArguments().getInt(TEXT_COLOR_KEY);
        textView.setTextColor(color);
        measure.setTextColor(color);
        DashedItem dashedItem = (DashedItem) rootView.findViewById(R.id.main_dashed_item);
        dashedItem.setEditable(false);
        dashedItem.setDashedItemModel(model);
        dashedItem.setColor(getArguments().getInt(COVER_COLOR_KEY));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
