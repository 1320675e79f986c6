/*
 * Fills RunningGraphFragment's presenter field from a provider of RunningGraphActions. The
 * fragment's onCreateView triggers this through its component's inject call. A static helper
 * performs the same assignment for a given instance and provider.
 */
package com.gallarel.powerwatch.main.running.graph.view;

import com.gallarel.powerwatch.main.running.graph.RunningGraphContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunningGraphFragment_MembersInjector implements MembersInjector<RunningGraphFragment> {
  private final Provider<RunningGraphContract.RunningGraphActions> mRunningGraphPresenterProvider;

  public RunningGraphFragment_MembersInjector(
      Provider<RunningGraphContract.RunningGraphActions> mRunningGraphPresenterProvider) {  
    this.mRunningGraphPresenterProvider = mRunningGraphPresenterProvider;
  }

  public static MembersInjector<RunningGraphFragment> create(
      Provider<RunningGraphContract.RunningGraphActions> mRunningGraphPresenterProvider) {  
      return new RunningGraphFragment_MembersInjector(mRunningGraphPresenterProvider);
  }

  @Override
  public void injectMembers(RunningGraphFragment instance) {  
    // Rejects a null target with a NullPointerException; the provider is not consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRunningGraphPresenter = mRunningGraphPresenterProvider.get();
  }

  /**
   * Performs the same field assignment as injectMembers, but without the null check on the
   * instance.
   */
  public static void injectMRunningGraphPresenter(
      RunningGraphFragment instance, Provider<RunningGraphContract.RunningGraphActions> mRunningGraphPresenterProvider) {  
    instance.mRunningGraphPresenter = mRunningGraphPresenterProvider.get();
  }
}
