/*
 * Drives a firmware upload over an RxAndroidBle connection. initialize builds a PublishSubject
 * pipeline, and each image passed to startOTAProcess with non-empty data runs startWork. startWork
 * waits for a connection while the watch is connected and discovers its services. If the OTA
 * service is found, startWork wires the notification stream and write queue to it and hands the
 * image to AmOtaService; each DTP service seen before that makes it call syncRequired instead.
 * initialize must run before startOTAProcess, and onDestroy tears the subscriptions down and stops
 * the service.
 */
package com.gallarel.powerwatch.ota.service;

import android.bluetooth.BluetoothGattService;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.pairing.Initializer;
import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities;
import com.gallarel.powerwatch.ota.OTAProcessInfo;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.polidea.rxandroidble.RxBleConnection;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.subjects.PublishSubject;

public class OTACommunicator {
	private static final String TAG = OTACommunicator.class.getSimpleName();
	/**
	 * Published, so notifications from the watch flow only after connect() in startOTAService,
	 * which runs after amOtaStart has been called.
	 */
	private ConnectableObservable<byte[]> otaNotification;
	private Subscription otaNotificationSubscription;
	private WatchConnectionState mWatchConnectionState;

	/**
	 * Outgoing OTA packets: each onNext becomes one write to the OTA RX characteristic of the
	 * connection given to initOTAWrite.
	 */
	private PublishSubject<byte[]> otaWriteConnection;
	private PublishSubject<OTAProcessInfo> mainProcessSubject;
	private Subscription mainProcessSubscription;
	private AmOtaService service;

	public OTACommunicator(WatchConnectionState watchConnectionState) {
		mWatchConnectionState = watchConnectionState;
	}

	/**
	 * An error anywhere in startWork ends this subscription, so later startOTAProcess calls are
	 * dropped until initialize runs again.
	 */
	private void initMainSubject(AmotaCallback amotaCallback, @NonNull Observable<RxBleConnection> connectionObservable) {
		mainProcessSubject = PublishSubject.create();
		mainProcessSubscription = mainProcessSubject
				.filter(otaProcessInfo -> otaProcessInfo.getData().length > 0)
				.flatMap(
						otaProcessInfo -> startWork(otaProcessInfo, amotaCallback, connectionObservable)
				)
				.subscribe(
						rxBleConnection -> {},
						throwable -> {
							Log.d("OTA_DFU", "Error in main subject init");
							throwable.printStackTrace();
						}
				);
	}

	/**
	 * Replaces the subject, so the callback and connection source of any earlier initialize no
	 * longer receive images.
	 */
	public void initialize(AmotaCallback amotaCallback, @NonNull Observable<RxBleConnection> connectionObservable) {
		//delete old subscriber
		if (mainProcessSubscription != null && !mainProcessSubscription.isUnsubscribed())
			mainProcessSubscription.unsubscribe();

		initMainSubject(amotaCallback, connectionObservable);
	}

	/**
	 * The body runs on subscription and reads the connection that startWork stored in
	 * otaProcessInfo just before calling here.
	 */
	public Observable<RxBleConnection> startOTAService(OTAProcessInfo otaProcessInfo, AmotaCallback amotaCallback) {
		return Observable.just(otaProcessInfo.getRxBleConnection())
				.map(new Func1<RxBleConnection, RxBleConnection>() {
					@Override
					public RxBleConnection call(RxBleConnection s) {
						Log.d(getClass().getSimpleName(), "OTA connection established");
						//connection for recieve and send commands thru ota
						setUpOTANotification(s);
						//send write commands thru ota
						initOTAWrite(s);

						service = new AmOtaService();
						amotaCallback.otaProcessStarted();
						service.registerToOTA(OTACommunicator.this);
						service.amOtaStart(new ByteArrayInputStream(otaProcessInfo.getData()),
								OTACommunicator.this, amotaCallback);
						// Drops a notification subscription left from an earlier run, so the
						// watch's notifications are not set up twice.
						if (otaNotificationSubscription != null && !otaNotificationSubscription.isUnsubscribed())
							otaNotificationSubscription.unsubscribe();
						otaNotificationSubscription = otaNotification.connect();
						return s;
					}
				});
	}

	/**
	 * Emissions while mWatchConnectionState reports disconnected are skipped. If no OTA service is
	 * found, the connection is emitted unchanged and no upload starts.
	 */
	public Observable<RxBleConnection> startWork(OTAProcessInfo otaProcessInfo, AmotaCallback amotaCallback, @NonNull Observable<RxBleConnection> connectionObservable) {
		return connectionObservable
				.filter(rxBleConnection -> mWatchConnectionState.isConnected())
				.doOnError( e -> Log.d(TAG, "ERROR!!!"))
				.doOnNext(s -> Log.d(TAG, "Connection received!!!"))
				.doOnNext(s -> Log.d(TAG, "Gat refresh done!!!"))
				.flatMap(s -> s.discoverServices()
						.flatMap(services -> {
							// Stored before the loop so startOTAService can pick the connection up
							// through otaProcessInfo.
							otaProcessInfo.setRxBleConnection(s);
							for(BluetoothGattService service : services.getBluetoothGattServices()){
								Log.e(TAG, "=======SERVICE_CHECKING: Checking: " + service.getUuid().toString());
								if (service.getUuid().toString().equalsIgnoreCase(PowerWatchCapabilities.ServiceType.OTA_SERVICE.uuidString)) {
									Log.e(TAG, "=======SERVICE_CHECKING: Found OTA service, start low level service");
									// Returns on the first OTA match; a DTP service listed after
									// it is never checked.
									return startOTAService(otaProcessInfo, amotaCallback);
								} else if (service.getUuid().toString().equalsIgnoreCase(PowerWatchCapabilities.ServiceType.DTP_SERVICE.uuidString)) {
									Log.e(TAG, "=======SERVICE_CHECKING: Found DTP service, enter OTA mode");
									amotaCallback.syncRequired(otaProcessInfo);
								}
							}
							return Observable.just(s);
						})
				).doOnError( e -> Log.d(TAG, "ERROR!!!"));
	}

	/**
	 * setupNotification emits an Observable of values, which flatMap unwraps into a flat stream of
	 * byte arrays.
	 */
	public void setUpOTANotification(RxBleConnection rxBleConnection) {
		otaNotification = rxBleConnection
				.setupNotification(UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_OTA_SERVICE_TX.uuidString))
				.flatMap(observable -> observable)
				.doOnNext(s -> {
					Log.d(TAG, "Received OTA from watch");
					Utilities.log(TAG, s);
				}).publish();
	}

	/**
	 * Each call makes a new subject; writeToOTAChars feeds only the newest one.
	 */
	public void initOTAWrite(RxBleConnection rxBleConnection) {
		otaWriteConnection = PublishSubject.create();
		otaWriteConnection
				.doOnNext(s -> Utilities.log("ota_write", s))
				.flatMap(
						broadCast -> rxBleConnection.writeCharacteristic(UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_OTA_SERVICE_RX.uuidString), broadCast))
				.subscribe(endBroadcast -> {},
						throwable -> {
							Log.d("OTA_DFU", "Error in init OTA write");
							throwable.printStackTrace();
						}
				);
	}

	/**
	 * Returns null until setUpOTANotification has run.
	 */
	public Observable<byte[]> registerForOTANotif() {
		return otaNotification;
	}

	/**
	 * Throws NullPointerException if initOTAWrite has not run yet.
	 */
	public void writeToOTAChars(byte[] value) {
		otaWriteConnection.onNext(value);
	}

	/**
	 * first() takes one connection and completes, so the command is sent at most once per
	 * subscription.
	 */
	public Observable<RxBleConnection> sendOTACommandsAndMoveToOTAState(@NonNull Observable<RxBleConnection> connectionObservable, boolean longChunk) {
		return connectionObservable.first()
				.flatMap(
						rxBleConnection ->
								sendOTACommands(rxBleConnection, longChunk))
				;
	}

	public Observable<RxBleConnection> sendOTACommands(RxBleConnection rxBleConnection, boolean longChunk) {
		return chunkObservable(
				rxBleConnection,
				Initializer.getSimpleCommand(Initializer.OTA_COMMAND),
				longChunk)
				.map(commandResponse -> rxBleConnection);
	}

	private Observable<byte[]> writeToCharacteristic(RxBleConnection bleConnection, byte[] data) {
		return bleConnection.writeCharacteristic(UUID.fromString(PowerWatchCapabilities.CharacteristicType.BASIC_DTP_SERVICE_RX.uuidString), data);
	}

	/**
	 * With longChunk the command is split by Utilities.createChunk and every piece is written.
	 * toList waits for all the writes and then a single empty array is emitted, so callers see one
	 * item per command whatever the chunk count.
	 */
	private Observable<byte[]> chunkObservable(RxBleConnection rxBleConnection, byte[] command, boolean longChunk) {
		Observable<byte[]> commandObservable;
		if (longChunk)
			commandObservable = Observable.from(Utilities.createChunk(command));
		else
			commandObservable = Observable.just(command);
		return commandObservable
				.flatMap(data -> writeToCharacteristic(rxBleConnection, data))
				.toList()
				.map(ignored -> new byte[0]);
	}

	/**
	 * Throws NullPointerException if initialize has not been called.
	 */
	public void startOTAProcess(OTAProcessInfo otaProcessInfo) {
		mainProcessSubject.onNext(otaProcessInfo);
	}

	/**
	 * Stops the image pipeline first, then the service, then the notification stream.
	 */
	public void onDestroy() {
		if (mainProcessSubscription != null && !mainProcessSubscription.isUnsubscribed())
			mainProcessSubscription.unsubscribe();
		if (service != null)
			service.amOtaStop();
		if (otaNotificationSubscription != null && !otaNotificationSubscription.isUnsubscribed())
			otaNotificationSubscription.unsubscribe();
	}
}
