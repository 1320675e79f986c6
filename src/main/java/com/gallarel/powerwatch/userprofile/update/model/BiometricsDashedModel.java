/*
 * Holds one biometric value (age, height or weight) for a dashed picker and tracks whether it is
 * shown in metric or imperial units. convertValue flips the unit flag, has a converter rewrite the
 * stored value, and reports the new unit. getValueToRepresent formats the current value as a
 * rounded whole number, or as feet and inches for imperial height. The step size is stored as an
 * int but is read and written as a float.
 */
package com.gallarel.powerwatch.userprofile.update.model;

import com.gallarel.powerwatch.appcore.AbstractMetricsConverter;
import com.gallarel.powerwatch.appcore.DashedItemModel;
import com.gallarel.powerwatch.appcore.HeightConverter;
import com.gallarel.powerwatch.appcore.MetricsConstants;
import com.gallarel.powerwatch.appcore.WeightConverter;

public class BiometricsDashedModel extends DashedItemModel {

    private MetricsConstants.ModelType type;

    private boolean isMetric;

    private AbstractMetricsConverter converter;

    private int updateRate;

    public BiometricsDashedModel(int min, int max, MetricsConstants.ModelType type, int value) {
        super(min, max,  value);
        this.type = type;
        // The model starts as imperial, so callers must call setMetric with the real unit before
        // the first conversion.
        this.isMetric = false;

        // Any type other than WEIGHT, AGE included, gets the height converter.
        converter = (type == MetricsConstants.ModelType.WEIGHT) ? new WeightConverter() : new HeightConverter();

        updateRate = 1;
    }

    public void setMetric(boolean isMetric) {
        this.isMetric = isMetric;
    }

    public MetricsConstants.Unit convertValue() {
        // The flag is flipped before converting so the converter gets the target unit. The
        // returned unit matches the new flag, e.g. height switching to metric returns CENTIMETERS.
        isMetric = !isMetric;
        converter.convert(this, isMetric);

        return isMetric ? (type == MetricsConstants.ModelType.HEIGHT ? MetricsConstants.Unit.CENTIMETERS : MetricsConstants.Unit.KILOGRAMS )
                : (type == MetricsConstants.ModelType.HEIGHT ? MetricsConstants.Unit.INCHES : MetricsConstants.Unit.POUNDS);
    }

    @Override
    public String getValueToRepresent() {

        if (isMetric) {
            return String.valueOf(Math.round(value));
        }
        else {
            if (type == MetricsConstants.ModelType.HEIGHT) {
                // Imperial height is held in inches: 71 gives 71/12 = 5 feet and 71 - 60 = 11
                // inches, shown as 5' 11".
                final int feet = Math.round(value)/12;
                int inches = Math.round(value) - (feet * 12);
                return String.format("%s' %s\"", feet, inches);
            } else {
                return String.valueOf(Math.round(value));
            }

        }
    }

    public MetricsConstants.ModelType getType() {
        return type;
    }

    public void setType(MetricsConstants.ModelType type) {
        this.type = type;
    }

    public float getUpdateRate() {
        return updateRate;
    }

    public void setUpdateRate(float updateRate) {
        // A fractional rate is truncated, e.g. 2.7 becomes 2 and 0.5 becomes 0.
        this.updateRate = (int) updateRate;
    }

    public boolean isMetric() {
        return isMetric;
    }
}
