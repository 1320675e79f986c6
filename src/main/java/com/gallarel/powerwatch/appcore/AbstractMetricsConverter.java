/*
 * Converts a model in place by running one scalar conversion over its minimum, maximum and current
 * value, so subclasses only supply the per-number factor.
 */
package com.gallarel.powerwatch.appcore;

public abstract class AbstractMetricsConverter implements Converter {

	@Override
	public void convert(DashedItemModel model, boolean bMetricUnit) {
		float minValue = convert(model.getMinValue(), bMetricUnit);
		float maxValue = convert(model.getMaxValue(), bMetricUnit);
		float value = convert(model.getValue(), bMetricUnit);
		model.setMaxValue(maxValue);
		model.setMinValue(minValue);
		model.setValue(value);
	}

	/**
	 * Subclasses pick the factor from the flag; the results are stored back without any range
	 * check.
	 */
	abstract float convert(float value, boolean bMetricUnit);
}
