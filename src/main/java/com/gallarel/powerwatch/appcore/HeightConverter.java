/*
 * Scales lengths by 2.54 when the flag is true, inches to centimetres, and by 0.3937 otherwise; 10
 * becomes 25.4 or 3.937.
 */
package com.gallarel.powerwatch.appcore;

public class HeightConverter extends AbstractMetricsConverter {

	@Override
	public float convert(float value, boolean bMetricUnit) {
		float result = bMetricUnit ? value * 2.54f
				: value * 0.39370078f;
		return result;
	}

}
