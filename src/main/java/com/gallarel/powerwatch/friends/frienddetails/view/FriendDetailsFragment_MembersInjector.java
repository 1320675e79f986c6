/*
 * Fills the presenter field of FriendDetailsFragment from a Provider, either through an instance
 * made by create or through the static helper. Each injection takes a fresh get() from the
 * provider, so whether fragments share a presenter depends on the provider's scope.
 */
package com.gallarel.powerwatch.friends.frienddetails.view;

import com.gallarel.powerwatch.friends.frienddetails.FriendDetailsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetailsFragment_MembersInjector
        implements MembersInjector<FriendDetailsFragment> {
    private final Provider<FriendDetailsContract.FriendDetailsUserActions> mFriendDetailsPresenterProvider;

    public FriendDetailsFragment_MembersInjector(
            Provider<FriendDetailsContract.FriendDetailsUserActions> mFriendDetailsPresenterProvider) {
        this.mFriendDetailsPresenterProvider = mFriendDetailsPresenterProvider;
    }

    public static MembersInjector<FriendDetailsFragment> create(
            Provider<FriendDetailsContract.FriendDetailsUserActions> mFriendDetailsPresenterProvider) {
        return new FriendDetailsFragment_MembersInjector(mFriendDetailsPresenterProvider);
    }

    @Override
    public void injectMembers(FriendDetailsFragment instance) {
        // A null fragment is rejected up front with an explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is package-private, which lets this class in the same package assign it
        // directly.
        instance.mFriendDetailsPresenter = mFriendDetailsPresenterProvider.get();
    }

    public static void injectMFriendDetailsPresenter(
            FriendDetailsFragment instance,
            Provider<FriendDetailsContract.FriendDetailsUserActions> mFriendDetailsPresenterProvider) {
        instance.mFriendDetailsPresenter = mFriendDetailsPresenterProvider.get();
    }
}
