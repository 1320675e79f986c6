package com.gallarel.powerwatch.ota.service;

/**
 * Declaration order fixes each ordinal(); AMOTA_STATUS_MAX stays last.
 */
public enum  eAmotaStatus {
	AMOTA_STATUS_SUCCESS,              //! Success
	AMOTA_STATUS_CRC_ERROR,            //! Failed to verify the CRC or checkSum value
	AMOTA_STATUS_INVALID_HEADER_INFO,  //! Invalid Header Information is specified
	AMOTA_STATUS_INVALID_PKT_LENGTH,   //! Invalid Pkt Length is specified
	AMOTA_STATUS_INSUFFICIENT_BUFFER,  //! Size of Buffer is not enough
	AMOTA_STATUS_UNKNOWN_ERROR,
	AMOTA_STATUS_MAX
}
