/*
 * Persisted, JSON-mapped snapshot of a user's rank plus four per-day log series: steps, distance,
 * calories and power. Each series is a list of day log items filled by deserialization or by its
 * setter.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;
import com.gallarel.powerwatch.models.log.DayLogItem;

import io.realm.RealmList;
import io.realm.RealmObject;

public class UserActivityInfo extends RealmObject {

	/**
	 * Rank is kept as a string here, unlike the integer rank on the user profile.
	 */
	@SerializedName("rank")
	private String mRank;
	@SerializedName("steps_list")
	private RealmList<DayLogItem> mSteps;
	@SerializedName("distance_list")
	private RealmList<DayLogItem> mDistance;
	@SerializedName("calories_list")
	private RealmList<DayLogItem> mCalories;
	@SerializedName("power_list")
	private RealmList<DayLogItem> mPower;

	/**
	 * Leaves every list null until it is deserialized or set.
	 */
	public UserActivityInfo()
	{
	}

	public String getRank()
	{
		return mRank;
	}

	public void setRank( String rank )
	{
		this.mRank = rank;
	}

	/**
	 * Returns the held list itself, so changes to it alter this object's data.
	 */
	public RealmList<DayLogItem> getSteps()
	{
		return mSteps;
	}

	public void setSteps( RealmList<DayLogItem> steps )
	{
		this.mSteps = steps;
	}

	public RealmList<DayLogItem> getDistance()
	{
		return mDistance;
	}

	public void setDistance( RealmList<DayLogItem> distance )
	{
		this.mDistance = distance;
	}

	public RealmList<DayLogItem> getCalories()
	{
		return mCalories;
	}

	public void setCalories( RealmList<DayLogItem> calories )
	{
		this.mCalories = calories;
	}

	public RealmList<DayLogItem> getPower()
	{
		return mPower;
	}

	public void setPower( RealmList<DayLogItem> power )
	{
		this.mPower = power;
	}
}
