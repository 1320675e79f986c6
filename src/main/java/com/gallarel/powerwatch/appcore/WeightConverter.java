/*
 * Scales weights by 0.4535 when the flag is true, pounds to kilograms, and by about 2.205
 * otherwise, so 100 becomes 45.35 or 220.5.
 */
package com.gallarel.powerwatch.appcore;

public class WeightConverter extends AbstractMetricsConverter {

	@Override
	public float convert(float value, boolean bMetricUnit) {
		float unitConverted = bMetricUnit ? value * 0.4535f
				: value * 2.2050717f;
		return unitConverted;
	}

}
