/*
 * Static helpers converting between metric and US units for distance, height and weight.
 */
package com.gallarel.powerwatch;

public class MetricUsConverter {
    public static long convertFromMiToKm(long mi) {
        // Rounds to a whole number, for example 3 mi gives 4.828, which becomes 5 km.
        return Math.round(mi * 1.60934);
    }

    public static long convertFromKmToMi(long km) {
        // Also rounds to a whole number, for example 5 km gives 3.107, which becomes 3 mi.
        return Math.round(km * 0.621371);
    }

    public static String convertFromInchesToFeet(float height, String resFormat) {
        // Expects the height in inches; for example 70.6 rounds to 71, giving 5 feet and 11
        // inches.
        int feet = Math.round(height) / 12;
        int inches = Math.round(height) - feet * 12;
        // `resFormat` must accept two integer arguments, feet first, then inches.
        return String.format(resFormat, feet, inches);
    }

    public static float convertCmToInches(float cm) {
        return cm * 0.393700787f;
    }

    public static float convertFromKgToLb(float kg) {
        return kg * 2.20507169f;
    }

    public static float convertFromLbToKg(float lb) {
        return lb * 0.4535f;
    }

    public static float convertInchesToCm(float inches) {
        return inches * 2.54f;
    }
}
