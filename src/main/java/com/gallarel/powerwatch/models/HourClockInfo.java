/*
 * Persisted, JSON-mapped record of which clock format a user prefers, keyed by the user's numeric
 * ID. The value is kept as a raw string and is only interpreted by the format check.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class HourClockInfo extends RealmObject {

	@SerializedName("user_id")
	private int mUserID;
	@SerializedName("value")
	private String mValue;

	public HourClockInfo()
	{
	}

	public int getUserID()
	{
		return mUserID;
	}

	public void setUserID( int userID )
	{
		mUserID = userID;
	}

	public String getValue()
	{
		return mValue;
	}

	public void setValue( String value )
	{
		mValue = value;
	}

	/**
	 * True only for an exact "12-hour" match, so a null or any other value counts as 24-hour.
	 */
	public boolean isTwelveHourFormat()
	{
		return "12-hour".equals( mValue );
	}

	/**
	 * Builds a new unmanaged instance carrying the same value and user ID.
	 */
	public HourClockInfo copy()
	{
		HourClockInfo ret = new HourClockInfo();
		ret.setValue( mValue );
		ret.setUserID( mUserID );
		return ret;
	}
}
