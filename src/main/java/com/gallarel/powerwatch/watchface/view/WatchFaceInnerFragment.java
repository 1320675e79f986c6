/*
 * Displays one watch face image as a pager page. newInstance packs the full face array and this
 * page's index into the arguments. onCreateView then uses the drawable at that index as the
 * background of the image view.
 */
package com.gallarel.powerwatch.watchface.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.R;

/**
 * A {@link Fragment} subclass. Use the {@link WatchFaceInnerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WatchFaceInnerFragment extends Fragment {
  /**
   * Argument keys private to this class; this WATCH_MODEL_PARAM holds the int array of face IDs,
   * not a WatchModel.
   */
  private static final String WATCH_MODEL_PARAM = "WatchFaceParam";
  private static final String SELECTED_IMAGE_INDEX = "SelectedImage";

  public WatchFaceInnerFragment() {
    // Required empty public constructor
  }

  public static WatchFaceInnerFragment newInstance(int selectedImageIndex, int[] watchFaces) {
    WatchFaceInnerFragment fragment = new WatchFaceInnerFragment();
    Bundle arguments = new Bundle();
    arguments.putIntArray(WATCH_MODEL_PARAM, watchFaces);
    arguments.putInt(SELECTED_IMAGE_INDEX, selectedImageIndex);
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_watch_model, container, false);

    // Without arguments, the inflated layout is returned with no image set.
    if (getArguments() != null) {
      int[] watchFaces = getArguments().getIntArray(WATCH_MODEL_PARAM);
      int selectedImageIndex = getArguments().getInt(SELECTED_IMAGE_INDEX);
      // The stored index must lie within the array, and the fragment must be attached so
      // getActivity can resolve the drawable.
      view.findViewById(R.id.watch_model_image).setBackground(ContextCompat
          .getDrawable(getActivity(), watchFaces[selectedImageIndex]));
    }
    return view;
  }
}
