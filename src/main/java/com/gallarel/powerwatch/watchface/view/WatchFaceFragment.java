/*
 * Shows the faces of one watch model in a swipeable pager, lets the user pick one and sends the
 * choice through the presenter. When the view is created, the fragment injects the presenter and
 * reads the WatchModel from its arguments. It then builds the pager from the model's face array,
 * restores the saved face index and keeps a two-digit numbered label in step with the page on
 * swipes and arrow taps. The next action sends the current pager index. A completion callback asks
 * the host to go back, and the host is kept only while attached and only if it implements
 * ChildFragmentActions.
 */
package com.gallarel.powerwatch.watchface.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.ActivityNavigationActions;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.shared.model.WatchModel;
import com.gallarel.powerwatch.watchface.di.WatchFaceContract;
import com.gallarel.powerwatch.watchface.di.di.DaggerWatchFaceComponent;
import com.gallarel.powerwatch.watchface.di.di.WatchFaceModule;

import javax.inject.Inject;

/**
 * A {@link android.support.v4.app.Fragment} subclass. Use the {@link WatchFaceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WatchFaceFragment extends Fragment implements WatchFaceContract.WatchFaceScreen,
                                                           ActivityNavigationActions {
  /**
   * Bundle key under which newInstance stores the WatchModel and onCreateView reads it back.
   */
  public static final String WATCH_MODEL_PARAM = "watchModel";
  /**
   * Set by the Dagger component in onCreateView, so it stays null until the view is first created.
   */
  @Inject WatchFaceContract.WatchFaceAction mPresenter;
  private ChildFragmentActions mListener;
  private WatchModel watchModel;
  private ViewPager mViewPager;
  /**
   * Drawable resource IDs of the faces; the pager's page count is this array's length, and page i
   * shows watchFaces[i].
   */
  private int[] watchFaces;
  private TextView watchNameText;

  public WatchFaceFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of this fragment using the provided parameters.
   *
   * @param watchModel the selected watch model
   *
   * @return A new instance of fragment WatchFaceFragment.
   */
  public static WatchFaceFragment newInstance(@NonNull final WatchModel watchModel) {
    Bundle arguments = new Bundle();
    arguments.putParcelable(WATCH_MODEL_PARAM, watchModel);

    WatchFaceFragment fragment = new WatchFaceFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                           @Nullable final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_select_watch_face, container, false);

    DaggerWatchFaceComponent.builder()
        .appComponent(App.getApp(getContext()).appComponent)
        .watchFaceModule(new WatchFaceModule(this))
        .build()
        .inject(this);

    // Relies on the arguments put in place by newInstance.
    watchModel = getArguments().getParcelable(WATCH_MODEL_PARAM);
    watchFaces = watchModel.getWatchFaces();

    watchNameText = view.findViewById(R.id.watch_face_text);

    mViewPager = view.findViewById(R.id.watch_faces_pager);
    mViewPager.setAdapter(new WatchFacesAdapter(getChildFragmentManager(), watchFaces));

    // Runs after the adapter is set, so setCurrentItem has pages to move to. It also runs before
    // the page listener is added, which is why the label is set directly here.
    loadAndPresentSavedModel();

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(final int i, final float v, final int i1) {

      }

      @Override
      public void onPageSelected(final int i) {
        // Labels are 1-based: page 0 shows 01 and page 4 shows 05.
        if (i >= 0 && i < watchFaces.length) {
          int currentNumber = i + 1;
          setWatchFaceText(currentNumber);
        }
      }

      @Override
      public void onPageScrollStateChanged(final int i) {

      }
    });

    ImageView leftNav = view.findViewById(R.id.left_nav);
    ImageView rightNav = view.findViewById(R.id.right_nav);

    // Steps back one page but never below 0. On page 0 it re-selects page 0 and the label stays
    // 01; from index 2 it moves to 1 and shows 02.
    leftNav.setOnClickListener(view1 -> {
      int currentIndex = mViewPager.getCurrentItem();

      if (currentIndex > 0) {
        mViewPager.setCurrentItem(--currentIndex);
      } else {
        mViewPager.setCurrentItem(currentIndex);
      }

      setWatchFaceText(currentIndex + 1);
    });

    // Steps forward one page. On the last page it returns without touching the pager or the label.
    // With three faces, index 1 moves to 2 and shows 03.
    rightNav.setOnClickListener(view12 -> {
      int currentIndex = mViewPager.getCurrentItem();

      if (currentIndex != watchFaces.length - 1) {
        mViewPager.setCurrentItem(++currentIndex);
      } else {
        return;
      }

      setWatchFaceText(currentIndex + 1);
    });

    return view;
  }

  /**
   * The presenter gives the stored zero-based index for this watch ID; the label shows that index
   * plus one.
   */
  private void loadAndPresentSavedModel() {
    int savedIndex = mPresenter.loadSavedFace(getContext(), watchModel.getWatchID());
    mViewPager.setCurrentItem(savedIndex);
    setWatchFaceText(savedIndex + 1);
  }

  /**
   * Pads the number to two digits (7 becomes 07, 12 stays 12) and inserts it into the
   * watch_face_item string.
   */
  private void setWatchFaceText(int currentNumber) {
    watchNameText.setText(
        getString(R.string.watch_face_item, String.format("%02d", currentNumber)));
  }

  @Override
  public void onNextButtonPressed() {
    if (mPresenter != null) {
      // Sends the zero-based pager index, not the 1-based number shown in the label.
      mPresenter.sendWatchFace(getContext(), watchModel.getWatchID(), mViewPager.getCurrentItem());
    }
  }

  @Override
  public void onBackButtonPressed() {
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    if (context instanceof ChildFragmentActions) {
      mListener = (ChildFragmentActions) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onWatchFaceCompleted(final int rawWatchID, final int code) {
    if (mListener != null) {
      mListener.onBackToPreviousFragment();
    }
  }

  /**
   * FragmentStatePagerAdapter asks getItem for pages as they are needed; each page receives the
   * whole face array plus its own position.
   */
  public static class WatchFacesAdapter extends FragmentStatePagerAdapter {
    private final int[] mWatchFaces;

    public WatchFacesAdapter(final FragmentManager fm, int... watchFaces) {
      super(fm);
      mWatchFaces = watchFaces;
    }

    @Override
    public Fragment getItem(final int position) {
      Fragment fragment = null;
      // Positions 0, 1 and 2 each build an inner fragment showing the face at that position.
      switch (position) {
        case 0:
        case 1:
        case 2:
          fragment = WatchFaceInnerFragment.newInstance(position, mWatchFaces);
          break;
      }

      return fragment;
    }

    @Override public int getCount() {
      return mWatchFaces.length;
    }
  }
}
