package com.gallarel.powerwatch.ota.service;

/**
 * Declaration order fixes each ordinal(), so reordering shifts the ordinal of every later
 * constant, including AMOTA_CMD_MAX.
 */
public enum eAmotaCommand {
	AMOTA_CMD_UNKNOWN,         //! Unknown command identifier is specified
	AMOTA_CMD_FW_HEADER,       //! The command for Loader to check Firmware Header Info
	AMOTA_CMD_FW_DATA,         //! In Loader, it is used for firmware data stream. In Apps, it is used to erase flash mem if Loader requested to
	AMOTA_CMD_FW_VERIFY,       //! The command for Loader to check CRC of checksum of the downloaded firmware image
	AMOTA_CMD_FW_RESET,        //! The command for Apps to check when it receives a reset command
	AMOTA_CMD_MAX              //! Maximum value
}
