/*
 * Mutable holder for what the friend details screen shows: the friend's name, photo URL and rank,
 * two DashboardDayModel values, and the user's own name. Fields stay null, or 0 for the rank,
 * until set. Setters store values as given with no checks. The presenter receives this model from
 * the friend data provider and fills in the user name before passing it to the screen.
 */
package com.gallarel.powerwatch.friends.frienddetails.model;

import com.gallarel.powerwatch.main.dashboard.main.model.DashboardDayModel;

public class FriendDetailsModel {
  private DashboardDayModel mFriendDashboardDayModel;
  private DashboardDayModel mUserFriendDashboardModel;
  private String mFriendName;
  private String mUserName;
  private String mPhotoUrl;
  private int mRank;



  public String getFriendName() {
    return mFriendName;
  }

  public void setFriendName(String mFriendName) {
    this.mFriendName = mFriendName;
  }

  public String getUserName() {
    return mUserName;
  }

  /**
   * The presenter sets this from the User emitted by the profile service after the data provider
   * returns the rest of the model, so it comes from a different source than the friend fields.
   */
  public void setUserName(String mUserName) {
    this.mUserName = mUserName;
  }

  public String getPhotoUrl() {
    return mPhotoUrl;
  }

  public void setPhotoUrl(String mPhotoUrl) {
    this.mPhotoUrl = mPhotoUrl;
  }

  public DashboardDayModel getFriendDashboardDayModel() {
    return mFriendDashboardDayModel;
  }

  public void setFriendDashboardDayModel(DashboardDayModel mFriendDashboardDayModel) {
    this.mFriendDashboardDayModel = mFriendDashboardDayModel;
  }

  public DashboardDayModel getUserFriendDashboardModel() {
    return mUserFriendDashboardModel;
  }

  public void setUserFriendDashboardModel(DashboardDayModel mUserFriendDashboardModel) {
    this.mUserFriendDashboardModel = mUserFriendDashboardModel;
  }

  public int getRank() {
    return mRank;
  }

  public void setRank(int mRank) {
    this.mRank = mRank;
  }
}
