/*
 * Checks the metric/US conversions: centimetres and inches, inches split into feet and inches
 * through a format string, kilograms and pounds, and kilometres and miles as whole numbers. It
 * also checks the height and weight converters, which rescale a picker model's maximum and value
 * together.
 */
package com.gallarel.powerwatch.appcore;

import static org.junit.Assert.assertEquals;

import com.gallarel.powerwatch.MetricUsConverter;

import org.junit.Test;

public class UnitConvertersTest {

    @Test
    public void imperialHeightIsWholeInchesSplitIntoFeetAndInches() {
        assertEquals(70.87f, MetricUsConverter.convertCmToInches(180), 0.01f);
        // 180 cm / 2.54 = 70.87 in. The split rounds to whole inches first, so 70.87 becomes 71 =
        // 5 ft 11 in, 71.5 becomes 72 = 6 ft 0 in, and 61.4 becomes 61 = 5 ft 1 in.
        assertEquals("5.11", MetricUsConverter.convertFromInchesToFeet(MetricUsConverter.convertCmToInches(180), "%s.%s"));
        assertEquals("6.0", MetricUsConverter.convertFromInchesToFeet(71.5f, "%s.%s"));
        assertEquals("5' 1\"", MetricUsConverter.convertFromInchesToFeet(61.4f, "%s' %s\""));
        assertEquals(180.34f, MetricUsConverter.convertInchesToCm(71), 0.01f);
    }

    @Test
    public void weightAndDistanceConvertBothWays() {
        // The numbers match 2.205 lb per kg: 70 × 2.205 = 154.35, and 154 / 2.205 = 69.84.
        assertEquals(154.35f, MetricUsConverter.convertFromKgToLb(70), 0.01f);
        assertEquals(69.84f, MetricUsConverter.convertFromLbToKg(154), 0.01f);
        // Distance goals are whole units, so a round trip can drift: 1 km, 1 mi, 2 km.
        assertEquals(8, MetricUsConverter.convertFromMiToKm(5));
        assertEquals(6, MetricUsConverter.convertFromKmToMi(10));
        assertEquals(2, MetricUsConverter.convertFromMiToKm(MetricUsConverter.convertFromKmToMi(1)));
    }

    @Test
    public void pickerConvertersScaleRangeAndValueTogether() {
        DashedItemModel height = new DashedItemModel(0, 118, 71);
        // True converts to metric and false to US units. The maximum becomes 118 × 2.54 = 299.72
        // and the value 71 × 2.54 = 180.34; the way back restores 71.
        new HeightConverter().convert(height, true);
        assertEquals(299.72f, height.getMaxValue(), 0.01f);
        assertEquals(180.34f, height.getValue(), 0.01f);
        new HeightConverter().convert(height, false);
        assertEquals(71, height.getValue(), 0.01f);

        DashedItemModel weight = new DashedItemModel(0, 150, 70);
        new WeightConverter().convert(weight, false);
        assertEquals(330.76f, weight.getMaxValue(), 0.01f);
        assertEquals(154.35f, weight.getValue(), 0.01f);
        new WeightConverter().convert(weight, true);
        assertEquals(70, weight.getValue(), 0.05f);
    }
}
