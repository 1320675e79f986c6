/*
 * Holds a bounded float value with its minimum and maximum, an optional description and an
 * optional formatter that turns the value into display text. Views read and write it through plain
 * setters, range checks go through isNewValueValid, and it can be passed between Android
 * components as a Parcelable.
 */
package com.gallarel.powerwatch.appcore;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DashedItemModel implements Parcelable, Serializable {

	protected float minValue;
	protected float maxValue;
	protected float value;
	private String description;
	private ModelFormatter formatter;

	/**
	 * Only the maximum is adjusted: a value above it raises maxValue to the value, so (0, 100,
	 * 120) yields max 120, while a value below minValue is kept as given.
	 */
	public DashedItemModel(float minValue, float maxValue, float value) {
		super();
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = value;
		if (this.value > this.maxValue) {
			this.maxValue = this.value;
		}
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Both bounds are inclusive.
	 */
	public boolean isNewValueValid(float newValue) {
		return newValue <= maxValue && newValue >= minValue;
	}
	
	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public void setFormatter(ModelFormatter formatter) {
		this.formatter = formatter;
	}
	
	/**
	 * @return the value formatted with the formatter; if the formatter is
	 *         not set this returns the value rounded to the nearest integer
	 */
	public String getValueToRepresent() {
		if (formatter != null)
			return formatter.format(value);
		// Math.round rounds halves up, so 72.5 shows as 73.
		return String.valueOf(Math.round(value));
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order of min, max, value and formatter must match the reads in the parcel
		// constructor; the description is not written, so it is null after a round trip.
		dest.writeFloat(minValue);
		dest.writeFloat(maxValue);
		dest.writeFloat(value);
		dest.writeParcelable(formatter, flags);
	}

	public static final Parcelable.Creator<DashedItemModel> CREATOR = new Parcelable.Creator<DashedItemModel>() {
		public DashedItemModel createFromParcel(Parcel parcel) {
			return new DashedItemModel(parcel);
		}

		public DashedItemModel[] newArray(int size) {
			return new DashedItemModel[size];
		}
	};

	private DashedItemModel(Parcel parcel) {
		minValue = parcel.readFloat();
		maxValue = parcel.readFloat();
		value = parcel.readFloat();
		// Reading with ModelFormatter's class loader lets the concrete formatter class be found.
		formatter = parcel.readParcelable(ModelFormatter.class.getClassLoader());
	}

}
