/*
 * Persisted, JSON-mapped set of a user's display unit labels, each held as a free-form string.
 * Length falls back to a default chosen by the metric check, and the copy method reads length
 * through that fallback.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class UnitInfo extends RealmObject {

	@SerializedName("user_id")
	private Long mUserId;
	@SerializedName("weight")
	private String mWeight;
	@SerializedName("height")
	private String mHeight;
	@SerializedName("calorie")
	private String mCalorie;
	@SerializedName("temperature")
	private String temperature;
	@SerializedName("length")
	private String mLength;
	@SerializedName("period")
	private String mPeriod;

	public UnitInfo()
	{
	}

	public Long getUserId()
	{
		return mUserId;
	}

	public void setUserId( Long userId )
	{
		mUserId = userId;
	}

	public String getWeight()
	{
		return mWeight;
	}

	public void setWeight( String weight )
	{
		this.mWeight = weight;
	}

	public String getHeight()
	{
		return mHeight;
	}

	public void setHeight( String height )
	{
		this.mHeight = height;
	}

	/**
	 * A null length is derived from the metric check: with height "cm" and weight "kg" it yields
	 * "km", while height "in" and weight "lb" yield "mi".
	 */
	public String getLength()
	{
		return mLength == null ? (isMetrics() ? "km" : "mi") : mLength;
	}

	public void setLength( String length )
	{
		this.mLength = length;
	}

	public String getTemperature()
	{
		return temperature;
	}

	public void setTemperature( String temperature )
	{
		this.temperature = temperature;
	}

	public String getCalorie()
	{
		return mCalorie;
	}

	public void setCalorie( String calorie )
	{
		this.mCalorie = calorie;
	}

	public String getPeriod()
	{
		return mPeriod;
	}

	public void setPeriod( String period )
	{
		this.mPeriod = period;
	}

	/**
	 * Metric is assumed whenever height or weight is unset; otherwise height must equal "cm"
	 * exactly and weight "kg" in any case. For example, "cm" with "KG" is metric, but "cm" with
	 * "lb" is not.
	 */
	public boolean isMetrics()
	{
		return mHeight == null || mWeight == null || ("cm".equals( mHeight ) && "kg".equalsIgnoreCase( mWeight ));
	}

	/**
	 * Length is copied through its getter, so a null length becomes "km" or "mi" in the copy.
	 * Every other field is copied as stored.
	 */
	public UnitInfo copy()
	{
		UnitInfo ret = new UnitInfo();
		ret.setCalorie( getCalorie() );
		ret.setWeight( getWeight() );
		ret.setHeight( getHeight() );
		ret.setLength( getLength() );
		ret.setTemperature( getTemperature() );
		ret.setPeriod( getPeriod() );
		ret.setUserId( getUserId() );
		return ret;
	}
}
