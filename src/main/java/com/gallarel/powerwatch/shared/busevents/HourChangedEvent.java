/*
 * Field-less marker type whose instances carry no data beyond their type.
 */
package com.gallarel.powerwatch.shared.busevents;

public class HourChangedEvent {
}
