/*
 * Friends screen view: it builds the layout, wires clicks to the injected presenter, and renders
 * whatever the presenter pushes back through the MainFriendsScreen callbacks. onCreateView finds
 * the views, checks that the parent fragment implements ChildFragmentActions, injects the
 * presenter through Dagger, restores the selected data and time types from the arguments, then
 * calls onScreenLaunched. Arrow and calendar clicks cycle the indexes held in mCurrentDataType and
 * mCurrentTimeType and pass the new index to the presenter. onDestroyView writes those indexes
 * back into the arguments, so a recreated view starts where it left off. Navigation to search and
 * to friend details goes through the parent's onGoToNextFragment.
 */
package com.gallarel.powerwatch.friends.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallarel.powerwatch.App;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.friends.frienddetails.view.FriendDetailsFragment;
import com.gallarel.powerwatch.friends.main.MainFriendsContract;
import com.gallarel.powerwatch.friends.main.di.DaggerMainFriendsComponent;
import com.gallarel.powerwatch.friends.main.di.MainFriendsModule;
import com.gallarel.powerwatch.friends.main.model.FriendInfoAdapter;
import com.gallarel.powerwatch.friends.main.presenter.MainFriendsPresenter;
import com.gallarel.powerwatch.friends.model.FriendModel;
import com.gallarel.powerwatch.friends.searchfriends.SearchFriendsFragment;
import com.gallarel.powerwatch.main.dashboard.main.ChildFragmentActions;
import com.gallarel.powerwatch.main.dashboard.main.view.DashboardFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Friends screen. Its parent fragment must implement {@link ChildFragmentActions}.
 * Use the {@link MainFriendsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFriendsFragment extends Fragment implements MainFriendsContract.MainFriendsScreen {

    /**
     * Argument keys under which onDestroyView stores the selected type indexes; the presence of
     * TIME_TYPE also marks a recreated view as standalone.
     */
    private static final String DATA_TYPE = "data_type_key";
    private static final String TIME_TYPE = "time_type_key";
    /**
     * Filled by Dagger during onCreateView, before onScreenLaunched; every click handler and
     * screen callback below calls through it.
     */
    @Inject
    MainFriendsContract.MainFriendsUserActions mMainFriendsPresenter;
    /**
     * Parent fragment that handles navigation and the title bar; assigned in onCreateView, which
     * throws if the parent cannot fill this role.
     */
    private ChildFragmentActions mListener;
    private View mMainView;
    private RecyclerView mFriendsRecyclerView;
    private FriendInfoAdapter mFriendInfoAdapter;
    private TextView mNoFriendsText;
    private DashedItem mMainDashedItem;
    private TextView mMainValueView;
    private TextView mMeasureView;
    /**
     * Ordinal of the selected MainFriendsPresenter.DataType; only the arrow clicks change it, and
     * it is restored from the arguments.
     */
    private int mCurrentDataType = MainFriendsPresenter.DataType.STEPS.ordinal();
    /**
     * Ordinal of the selected MainFriendsPresenter.TimeType; only the calendar click changes it,
     * and it is restored from the arguments.
     */
    private int mCurrentTimeType = MainFriendsPresenter.TimeType.daily.ordinal();
    /**
     * Last snackbar shown, kept so that onDestroyView can dismiss it.
     */
    private Snackbar mSnackbar;
    private ProgressBar mProgressBar;

    public MainFriendsFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty Bundle so that onDestroyView always has arguments to write the selected
     * types into.
     */
    public static MainFriendsFragment newInstance() {
        Bundle args = new Bundle();
        MainFriendsFragment fragment = new MainFriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mMainView = inflater.inflate(R.layout.fragment_main_friends, container, false);

        // Fails fast when the parent cannot receive the title and navigation calls made below.
        if (getParentFragment() instanceof ChildFragmentActions) {
            mListener = (ChildFragmentActions) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment().toString()
                    + " must implement" + ChildFragmentActions.class.getSimpleName());
        }

        mListener.setScreenTitle(null);
        mListener.hideBackButton();
        mListener.setTitleColor(android.R.color.white);

        mProgressBar = (ProgressBar) mMainView.findViewById(R.id.friends_progress_bar);

        mFriendsRecyclerView = (RecyclerView) mMainView.findViewById(R.id.friends_list);
        // A grid with one column lays the friends out as a single vertical list.
        mFriendsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mFriendInfoAdapter = new FriendInfoAdapter();
        mFriendsRecyclerView.setAdapter(mFriendInfoAdapter);
        mNoFriendsText = (TextView) mMainView.findViewById(R.id.no_friends_text);
        View topLayout = mMainView.findViewById(R.id.top_layout);
        mMainDashedItem = (DashedItem) topLayout.findViewById(R.id.main_dashed_item);
        mMainDashedItem.setEditable(false);
        mMainValueView = (TextView) topLayout.findViewById(R.id.main_value);
        mMainValueView.setTextColor(Color.BLACK);
        // Uses the dashboard's size constants, in sp, for the headline value and its measure text.
        mMainValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DashboardFragment.mainTextSize);
        mMeasureView = (TextView) topLayout.findViewById(R.id.main_measure);
        mMeasureView.setTextColor(Color.BLACK);
        mMeasureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DashboardFragment.mainMeasureSize);

        View leftNav = mMainView.findViewById(R.id.left_nav);
        View rightNav = mMainView.findViewById(R.id.right_nav);

        // The left and right arrows step backward and forward through the data types, wrapping at
        // either end, and pass the new index to the presenter.
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainFriendsPresenter.changeType(getPreviousDataType());
            }
        });

        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainFriendsPresenter.changeType(getNextDataType());
            }
        });

        // Each calendar tap advances to the next time type and wraps to the first one after the
        // last.
        View calendar = mMainView.findViewById(R.id.calendar_button);
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainFriendsPresenter.onCalendarClicked(getNextTimeType());
            }
        });

        Button addFriends = (Button) mMainView.findViewById(R.id.add_friend_button);
        addFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onGoToNextFragment(SearchFriendsFragment.newInstance());
                }
            }
        });

        // Builds the component from the application's component and a module holding this screen,
        // then fills mMainFriendsPresenter; this must run before onScreenLaunched below.
        App application = App.getApp(getContext());
        DaggerMainFriendsComponent.builder().appComponent(application.appComponent)
                .mainFriendsModule(new MainFriendsModule(this))
                .build().inject(this);

        // On first creation the arguments hold only the empty bundle from newInstance, so
        // standalone stays false and the defaults STEPS and daily are kept. Once onDestroyView has
        // stored TIME_TYPE, a recreated view gets standalone true and the saved indexes.
        boolean standalone = false;
        if (null != getArguments()) {
            standalone = getArguments().containsKey(TIME_TYPE);
            mCurrentTimeType = getArguments().getInt(TIME_TYPE, MainFriendsPresenter.TimeType.daily.ordinal());
            mCurrentDataType = getArguments().getInt(DATA_TYPE, MainFriendsPresenter.DataType.STEPS.ordinal());
        }

        // Hands the restored selection to the presenter, which then drives the screen through the
        // callbacks below.
        mMainFriendsPresenter.onScreenLaunched(getContext(), mCurrentTimeType, mCurrentDataType, standalone);
        return mMainView;

    }

    /**
     * Advances mCurrentDataType in place and returns it, wrapping past the last ordinal; with
     * three values, for example, it goes 0 → 1 → 2 → 0.
     */
    private int getNextDataType() {
        if (mCurrentDataType == MainFriendsPresenter.DataType.values().length - 1) {
            mCurrentDataType = 0;
        } else {
            mCurrentDataType++;
        }

        return mCurrentDataType;
    }

    /**
     * Mirror of getNextDataType: with three values, 0 wraps to 2 and 2 steps down to 1.
     */
    private int getPreviousDataType() {
        if (mCurrentDataType == 0) {
            mCurrentDataType = MainFriendsPresenter.DataType.values().length - 1;
        } else {
            mCurrentDataType--;
        }

        return mCurrentDataType;
    }

    /**
     * Same wrap-around advance over the TimeType ordinals; there is no backward step for time.
     */
    private int getNextTimeType() {
        if (mCurrentTimeType == MainFriendsPresenter.TimeType.values().length - 1) {
            mCurrentTimeType = 0;
        } else {
            mCurrentTimeType++;
        }

        return mCurrentTimeType;
    }

    /**
     * Shows the user's own totals in the top gauge and in the value and description texts beside
     * it.
     */
    @Override
    public void onDataLoaded(@NonNull DashedItemModel model) {
        ((DashedItem) mMainView.findViewById(R.id.main_dashed_item)).setDashedItemModel(model);
        mMeasureView.setText(model.getDescription());
        mMainValueView.setText(model.getValueToRepresent());
    }

    /**
     * An empty list shows the no-friends text and hides the list, while the adapter keeps its
     * earlier items hidden. Otherwise the list is shown, the adapter gets the new items, and each
     * click passes the adapter's id to the presenter.
     */
    @Override
    public void showFriendsList(List<FriendModel> friends) {
        if (friends.isEmpty()) {
            mNoFriendsText.setVisibility(View.VISIBLE);
            mFriendsRecyclerView.setVisibility(View.GONE);
        } else {
            mFriendsRecyclerView.setVisibility(View.VISIBLE);
            mNoFriendsText.setVisibility(View.GONE);
            mFriendInfoAdapter.setItems(friends);
            mFriendInfoAdapter.setClickListener(new FriendInfoAdapter.OnFriendClickListener() {
                @Override
                public void onClick(int id) {
                    mMainFriendsPresenter.onFriendClicked(id);
                }
            });
        }
    }

    /**
     * Passes the currently selected time and data types along with the position, so the details
     * screen opens on the same period and metric.
     */
    @Override
    public void openFriendDetailsScreen(int position) {
        if (null != mListener) {
            mListener.onGoToNextFragment(
                    FriendDetailsFragment.newInstance(mCurrentTimeType, mCurrentDataType, position));
        }
    }


    /**
     * The snackbar stays until the user taps OK or the view is destroyed. Each call replaces
     * mSnackbar, so onDestroyView dismisses only the latest one.
     */
    @Override
    public void showMessage(String message) {
        mSnackbar = getSnackBar(message);
        mSnackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSnackbar.dismiss();
            }
        });
        mSnackbar.show();
    }

    @Override
    public void showProgressDialog() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * getView must be non-null, so this works only while the fragment's view exists.
     */
    private Snackbar getSnackBar(String message) {
        return Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * Saves the current selection into the arguments so the next onCreateView restores it and sets
     * standalone. It then tells the presenter the screen is gone and dismisses any pending
     * snackbar.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != getArguments()) {
            getArguments().putInt(TIME_TYPE, mCurrentTimeType);
            getArguments().putInt(DATA_TYPE, mCurrentDataType);
        }

        mMainFriendsPresenter.onScreenDestroyed();
        if (null != mSnackbar) {
            mSnackbar.dismiss();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
