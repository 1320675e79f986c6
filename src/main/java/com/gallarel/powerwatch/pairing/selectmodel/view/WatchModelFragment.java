/*
 * Displays one watch model's selection image. newInstance stores the model as a Parcelable in the
 * arguments. onCreateView reads it back and sets the image view's background from the model's
 * image resource.
 */
package com.gallarel.powerwatch.pairing.selectmodel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.shared.model.WatchModel;

public class WatchModelFragment extends Fragment {

    /**
     * Argument key written by newInstance and read in onCreateView; the two must match for the
     * model to be found.
     */
    private static final String WATCH_MODEL_PARAM = "com.gallarel.powerwatch.MODEL";

    public static WatchModelFragment newInstance(WatchModel model) {
        WatchModelFragment fragment = new WatchModelFragment();
        Bundle args = new Bundle();
        args.putParcelable(WATCH_MODEL_PARAM, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root =  inflater.inflate(R.layout.fragment_watch_model, container, false);
        // Arguments come from newInstance; without them the layout is shown with no model image
        // set.
        if(getArguments() != null){
            WatchModel model = getArguments().getParcelable(WATCH_MODEL_PARAM);
            View image = (View)root.findViewById(R.id.watch_model_image);
            image.setBackground(ContextCompat.getDrawable(getActivity(), model.getImageSelect()));
        }
        return root;
    }
}
