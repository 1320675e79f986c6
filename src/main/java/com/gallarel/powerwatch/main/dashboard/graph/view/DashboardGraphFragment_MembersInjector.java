/*
 * Fills the two injected fields of DashboardGraphFragment, the presenter and the week graph
 * adapter, from Providers supplied at construction. Each call to injectMembers calls get() on each
 * provider once, so the results depend on the provider's scoping. The static inject methods set a
 * single field from a given provider.
 */
package com.gallarel.powerwatch.main.dashboard.graph.view;

import com.gallarel.powerwatch.main.dashboard.graph.DashboardGraphContract;
import com.gallarel.powerwatch.main.dashboard.graph.model.WeekGraphAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardGraphFragment_MembersInjector implements MembersInjector<DashboardGraphFragment> {
  private final Provider<DashboardGraphContract.DashboardGraphActions> mDashboardGraphPresenterProvider;

  private final Provider<WeekGraphAdapter> mWeekGraphAdapterProvider;

  public DashboardGraphFragment_MembersInjector(
      Provider<DashboardGraphContract.DashboardGraphActions> mDashboardGraphPresenterProvider,
      Provider<WeekGraphAdapter> mWeekGraphAdapterProvider) {
    this.mDashboardGraphPresenterProvider = mDashboardGraphPresenterProvider;
    this.mWeekGraphAdapterProvider = mWeekGraphAdapterProvider;
  }

  public static MembersInjector<DashboardGraphFragment> create(
      Provider<DashboardGraphContract.DashboardGraphActions> mDashboardGraphPresenterProvider,
      Provider<WeekGraphAdapter> mWeekGraphAdapterProvider) {
    return new DashboardGraphFragment_MembersInjector(
        mDashboardGraphPresenterProvider, mWeekGraphAdapterProvider);
  }

  @Override
  public void injectMembers(DashboardGraphFragment instance) {
    // A null target fails fast with a descriptive NullPointerException instead of failing at the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDashboardGraphPresenter = mDashboardGraphPresenterProvider.get();
    instance.mWeekGraphAdapter = mWeekGraphAdapterProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper does not null-check the instance, so a null instance
   * fails on the field write.
   */
  public static void injectMDashboardGraphPresenter(
      DashboardGraphFragment instance, Provider<DashboardGraphContract.DashboardGraphActions> mDashboardGraphPresenterProvider) {
    instance.mDashboardGraphPresenter = mDashboardGraphPresenterProvider.get();
  }

  public static void injectMWeekGraphAdapter(
      DashboardGraphFragment instance, Provider<WeekGraphAdapter> mWeekGraphAdapterProvider) {
    instance.mWeekGraphAdapter = mWeekGraphAdapterProvider.get();
  }
}
