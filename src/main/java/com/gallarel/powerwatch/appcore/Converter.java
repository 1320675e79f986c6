/*
 * Converts a DashedItemModel's numbers between units in place, with the flag selecting the
 * direction.
 */
package com.gallarel.powerwatch.appcore;

public interface Converter {

	void convert(DashedItemModel model, boolean bMetricUnit);
}
