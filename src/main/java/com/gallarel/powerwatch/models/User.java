/*
 * Persisted, JSON-mapped user profile that owns its unit, clock-format and goal settings plus a
 * device list. Height and weight are stored in metric and converted on read or write according to
 * the unit settings or a caller-supplied flag. The unit, clock and goal getters lazily create
 * default records inside a default-Realm transaction when none exist. The copy method goes through
 * those getters, so copying can create those defaults.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;
import com.gallarel.powerwatch.MetricUsConverter;
import com.gallarel.powerwatch.cloudservices.UserProfileService;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

	/**
	 * Realm primary key, mapped from the JSON "id".
	 */
	@PrimaryKey
	@SerializedName("id")
	private Long userId;
	@SerializedName("name")
	private String mName;
	@SerializedName("email")
	private String mEmail;
	@SerializedName("gender")
	private String gender;
	@SerializedName("age")
	private int age;
	@SerializedName("height")
	private float height;
	@SerializedName("weight")
	private float weight;
	@SerializedName("rank")
	private int rank;
	@SerializedName("language")
	private String language;
	@SerializedName("photo_url")
	private String photoUrl;
	@SerializedName("unit_info")
	private UnitInfo unitInfo;
	@SerializedName("hour_clock_info")
	private HourClockInfo mHourClockInfo;
	@SerializedName("goal_info")
	private GoalInfo mGoalInfo;
	/**
	 * Kept as the raw JSON integer; 1 means verified.
	 */
	@SerializedName("email_confirm_check")
	private int mVerified;
	@SerializedName("device_list")
	private RealmList<Device> mDeviceList;
	/**
	 * Has no serialized-name annotation, unlike the other fields.
	 */
	private Device mDefaultDevice;
	@SerializedName("access_token")
	private String mAccessToken;

	/**
	 * Starts with an empty device list so a newly built user never returns null from
	 * getDeviceList.
	 */
	public User()
	{
		mDeviceList = new RealmList<>();
	}

	/**
	 * A missing ID reads as 0.
	 */
	public Long getUserId()
	{
		return (userId == null ? 0L : userId);
	}

	public void setUserId( Long userId )
	{
		this.userId = userId;
	}

	public String getName()
	{
		return mName;
	}

	public void setName( String name )
	{
		this.mName = name;
	}

	public String getEmail()
	{
		return mEmail;
	}

	public void setEmail( String email )
	{
		this.mEmail = email;
	}

	/**
	 * A missing gender reads as the name of the MALE constant.
	 */
	public String getGender()
	{
		return (gender == null ? UserProfileService.Gender.MALE.name() :
				gender);
	}

	public void setGender( String gender )
	{
		this.gender = gender;
	}

	public int getAge()
	{
		return age;
	}

	public void setAge( int age )
	{
		this.age = age;
	}

	// height is stored in cm; returned in inches when the unit is imperial,
	// otherwise as cm
	public float getHeight()
	{
		// When unitInfo is set, getUnitInfo only returns it, so this path never creates defaults.
		return (unitInfo == null || getUnitInfo().isMetrics() ? height
				: MetricUsConverter.convertCmToInches( height ));
	}

	/**
	 * The caller chooses the unit, but with no unit settings the stored metric value is returned
	 * unconverted.
	 */
	public float getHeight( boolean isMetrics )
	{
		return (unitInfo == null || isMetrics ? height :
				MetricUsConverter.convertCmToInches( height ));
	}

	/**
	 * With no unit settings the value is stored as given even when isMetrics is false, so an
	 * inches value would be kept as cm.
	 */
	public void setHeight( float height, boolean isMetrics )
	{
		if (unitInfo == null || isMetrics)
		{
			this.height = height;
		}
		else
		{
			this.height = MetricUsConverter.convertInchesToCm( height );
		}
	}

	// weight is stored in kg; returned in lb when the unit is imperial,
	// otherwise as kg
	public float getWeight()
	{
		return (unitInfo == null || getUnitInfo().isMetrics() ? weight
				: MetricUsConverter.convertFromKgToLb( weight ));
	}

	public float getWeight( boolean isMetrics )
	{
		return (unitInfo == null || isMetrics ? weight :
				MetricUsConverter.convertFromKgToLb( weight ));
	}

	/**
	 * Same rule as setHeight: without unit settings, pounds are stored as kilograms unconverted.
	 */
	public void setWeight( float weight, boolean isMetrics )
	{
		if (unitInfo == null || isMetrics)
		{
			this.weight = weight;
		}
		else
		{
			this.weight = MetricUsConverter.convertFromLbToKg( weight );
		}
	}

	public int getRank()
	{
		return rank;
	}

	public void setRank( int rank )
	{
		this.rank = rank;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage( String language )
	{
		this.language = language;
	}

	/**
	 * Returns an empty string rather than null, though the field itself may stay null.
	 */
	public String getPhotoUrl()
	{
		return photoUrl == null ? "" : photoUrl;
	}

	public void setPhotoUrl( String photoUrl )
	{
		this.photoUrl = photoUrl;
	}

	/**
	 * On first access, creates a managed record in the default Realm with metric labels (cm, kg,
	 * km, Cal, °C) tied to this user's ID. The period is left unset.
	 */
	public UnitInfo getUnitInfo()
	{
		if (unitInfo == null)
		{
			Realm.getDefaultInstance()
					.executeTransaction( ( realm ) -> {
						unitInfo = realm.createObject( UnitInfo.class );
						unitInfo.setHeight( "cm" );
						unitInfo.setWeight(
								"kg" );
						unitInfo.setLength(
								"km" );
						unitInfo.setCalorie(
								"Cal" );
						unitInfo.setTemperature(
								"°C" );
						unitInfo.setUserId(
								getUserId() );
					} );
		}
		return unitInfo;
	}

	public void setUnitInfo( UnitInfo unitInfo )
	{
		this.unitInfo = unitInfo;
	}

	/**
	 * Defaults to "24-hour" when absent. The long user ID is narrowed to int for the clock record.
	 */
	public HourClockInfo getHourClockInfo()
	{
		if (mHourClockInfo == null)
		{
			Realm.getDefaultInstance()
					.executeTransaction( ( realm ) -> {
						mHourClockInfo =
								realm
										.createObject( HourClockInfo.class );
						mHourClockInfo.setValue( "24-hour" );
						mHourClockInfo.setUserID(
								getUserId().intValue() );
					} );
		}
		return mHourClockInfo;
	}

	public void setHourClockInfo( HourClockInfo hourClockInfo )
	{
		mHourClockInfo = hourClockInfo;
	}

	/**
	 * Defaults are 15000 steps, 2000 calories, distance 10 with the flag true, sleep 480 and power
	 * 1000. The user ID is narrowed to int.
	 */
	public GoalInfo getGoalInfo()
	{
		if (mGoalInfo == null)
		{
			Realm.getDefaultInstance()
					.executeTransaction( ( realm ) -> {
						mGoalInfo = realm.createObject( GoalInfo.class );
						// default goals
						mGoalInfo.setSteps(
								15000L );
						mGoalInfo.setCalories(
								2000L );
						mGoalInfo.setDistance( 10L, true );
						mGoalInfo.setSleep( 480L );
						mGoalInfo.setPower( 1000L );
						mGoalInfo.setUserID(
								getUserId().intValue() );
					} );
		}
		return mGoalInfo;
	}

	public void setGoalInfo( GoalInfo goalInfo )
	{
		mGoalInfo = goalInfo;
	}

	public void setVerified( boolean verified )
	{
		mVerified = (verified ? 1 : 0);
	}

	public boolean isVerified()
	{
		return (mVerified == 1);
	}

	public RealmList<Device> getDeviceList()
	{
		return mDeviceList;
	}

	public Device getDefaultDevice()
	{
		return mDefaultDevice;
	}

	public void setDefaultDevice( Device device )
	{
		mDefaultDevice = device;
	}

	public void setAccessToken( String accessToken )
	{
		mAccessToken = accessToken;
	}

	public String getAccessToken()
	{
		return mAccessToken;
	}

	/**
	 * The copy is unmanaged, but calling the lazy getters may first write default sub-records to
	 * the default Realm. The device list is not carried over, so the copy starts with an empty
	 * one. Photo URL and gender are copied raw, so nulls stay null.
	 */
	public User copy()
	{
		User ret = new User();
		ret.setUserId( userId );
		ret.setUnitInfo( getUnitInfo().copy() );
		// Passing true stores the raw metric values, skipping any conversion.
		ret.setWeight( weight, true );// metrics only
		ret.setHeight( height, true ); // metrics only
		ret.setGoalInfo( getGoalInfo().copy() );
		ret.setHourClockInfo( getHourClockInfo().copy() );
		ret.setAge( age );
		ret.setLanguage( language );
		ret.setName( mName );
		ret.setGender( gender );
		ret.setEmail( mEmail );
		ret.setRank( rank );
		ret.setPhotoUrl( photoUrl );
		ret.setVerified( mVerified == 1 );
		ret.setDefaultDevice( mDefaultDevice != null ?
				mDefaultDevice.copy() : null );
		ret.setAccessToken( getAccessToken() );
		return ret;
	}
}
