/*
 * Pairs each metric unit label with an imperial one: kg with lb, cm with ft, °C with °F, km with
 * mi, and kcal with Cal. These are display strings only; nothing here converts values.
 */
package com.gallarel.powerwatch.cloudservices;

/**
 * Unit labels and hour formats for biometrics values.
 */

public interface BiometricsConstants {
    String TWENTY_FOUR_HOUR_FORMAT = "24-hour";
    String TWELVE_HOUR_FORMAT = "12-hour";

    String METRIC_WEIGHT = "kg";
    String METRIC_HEIGHT = "cm";
    String METRIC_TEMP = "°C";
    String METRIC_LENGTH = "km";
    String METRIC_CALORIE = "kcal";

    String IMP_HEIGHT = "ft";
    String IMP_WEIGHT = "lb";
    String IMP_TEMP = "°F";
    String IMP_LENGTH = "mi";
    String IMP_CALORIE = "Cal";
}
