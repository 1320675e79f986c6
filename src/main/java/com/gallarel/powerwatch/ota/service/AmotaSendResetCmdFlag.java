/*
 * Three-valued flag with a NONE state beside TRUE and FALSE.
 */
package com.gallarel.powerwatch.ota.service;

public enum  AmotaSendResetCmdFlag {
	AMOTA_SEND_RESET_NONE,
	AMOTA_SEND_RESET_TRUE,
	AMOTA_SEND_RESET_FALSE
}
