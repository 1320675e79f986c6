/*
 * Turns a model's float value into display text; it is Parcelable so it can travel inside a
 * parcelled DashedItemModel.
 */
package com.gallarel.powerwatch.appcore;

import android.os.Parcelable;

import java.io.Serializable;

public interface ModelFormatter extends Parcelable, Serializable {

	String format(float valueToRepresent);
}
