/*
 * Callback contract for reporting OTA start, success, failure, progress and sync events;
 * OTACommunicator calls otaProcessStarted and syncRequired on it.
 */
package com.gallarel.powerwatch.ota.service;

import com.gallarel.powerwatch.ota.OTAProcessInfo;

public interface AmotaCallback {
	void otaStarted();
	void otaSuccess();
	void otaFailed(String error);
	void sendFwDataState(boolean chunked);
	void sendVerifyState(boolean subsequent);
	void progressUpdate(int progress);

	void otaProcessStarted();

	void syncRequired(OTAProcessInfo otaProcessInfo);

	void syncFinished(OTAProcessInfo otaProcessInfo);
}
