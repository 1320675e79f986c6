/*
 * Groups the enums naming the kinds of measured quantity and the units they can be shown in.
 */
package com.gallarel.powerwatch.appcore;

public class MetricsConstants {

	public enum ModelType {
		AGE, WEIGHT, HEIGHT
	}

	public enum Unit {
		KILOGRAMS, POUNDS, CENTIMETERS, INCHES
	}

}
