package standin.watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * One GATT connection to the stand-in watch (StandInWatch stands in for the watch device).
 * It sits between Robolectric's BluetoothGatt shadow and the app's callback: it passes every
 * callback on, hands the watch what the app wrote, and sends the watch's notifications in pieces
 * of the negotiated MTU less 3, to enabled characteristics only, on the main looper. As over the
 * air, what the watch sends reaches the phone a few milliseconds after the write it answers, in
 * order, and never at once: the app's notification streams are subscribed on RxAndroidBle's
 * threads, and a reply that came before would be lost.
 */
class WatchLink extends BluetoothGattCallback {
    private static final int COMMAND_HEADER_SIZE = 19;
    private static final long AIR_TIME_MS = 30;
    private static final ScheduledExecutorService AIR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in watch air");
        thread.setDaemon(true);
        return thread;
    });

    private final StandInWatch mWatch;
    private final BluetoothGatt mGatt;
    private final BluetoothGattCallback mApp;
    private final Handler mHandler;
    private final Map<UUID, BluetoothGattCharacteristic> mNotifying = new HashMap<>();
    private final Set<UUID> mEnabled = Collections.synchronizedSet(new HashSet<>());
    private final Map<UUID, byte[]> mPending = new HashMap<>();
    private volatile int mMtu = 23;

    WatchLink(StandInWatch watch, BluetoothGatt gatt, Handler handler) {
        mWatch = watch;
        mGatt = gatt;
        mHandler = handler;
        mApp = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(this);
    }

    void addNotifying(BluetoothGattCharacteristic characteristic) {
        mNotifying.put(characteristic.getUuid(), characteristic);
    }

    /**
     * Posts the value to the app as notifications, unless the app has not enabled them or the
     * connection has gone by then.
     */
    void send(UUID uuid, byte[] value) {
        overTheAir(() -> {
            if (!mEnabled.contains(uuid) || !shadowOf(mGatt).isConnected() || shadowOf(mGatt).isClosed()) {
                return;
            }
            BluetoothGattCharacteristic characteristic = mNotifying.get(uuid);
            int size = mMtu - 3;
            for (int index = 0; index < value.length; index += size) {
                characteristic.setValue(Arrays.copyOfRange(value, index, Math.min(value.length, index + size)));
                mApp.onCharacteristicChanged(mGatt, characteristic);
            }
        });
    }

    void drop(String address) {
        overTheAir(() -> {
            if (shadowOf(mGatt).isConnected()) {
                shadowOf(mGatt).notifyDisconnection(address);
            }
        });
    }

    /**
     * Runs the step on the main looper after the air time, after the steps sent before it.
     */
    private void overTheAir(Runnable step) {
        AIR.schedule(() -> mHandler.post(step), AIR_TIME_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * The app closes a connection without a callback when it thinks it is down already.
     */
    boolean isClosed() {
        return shadowOf(mGatt).isClosed();
    }

    boolean isIdle(UUID uuid) {
        return !mPending.containsKey(uuid);
    }

    /**
     * Joins the writes of one command frame of the app's Initializer (CommandFactory's
     * getDataCommandVer2 layout) and returns its payload once complete, an empty payload if the
     * frame is damaged, or null while it is incomplete.
     */
    byte[] collectCommand(UUID uuid, byte[] value) {
        byte[] buffer = mPending.containsKey(uuid) ? Bytes.join(mPending.remove(uuid), value) : value;
        int total = buffer.length < COMMAND_HEADER_SIZE ? Integer.MAX_VALUE : (int) Bytes.value(buffer, 0, 2) + COMMAND_HEADER_SIZE;
        if (buffer.length < total) {
            mPending.put(uuid, buffer);
            return null;
        }
        CRC32 crc = new CRC32();
        crc.update(buffer, 0, total - 4);
        int messageSize = (int) Bytes.value(buffer, 4, 4);
        if (messageSize + 4 != Bytes.value(buffer, 0, 2) || messageSize < 2 || crc.getValue() != Bytes.value(buffer, total - 4, 4)
                || buffer[COMMAND_HEADER_SIZE] != '!' || buffer[COMMAND_HEADER_SIZE + messageSize - 1] != '\n') {
            return new byte[0];
        }
        try {
            return java.util.Base64.getDecoder().decode(Bytes.range(buffer, COMMAND_HEADER_SIZE + 1, COMMAND_HEADER_SIZE + messageSize - 1));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            mWatch.onLinkClosed(this);
        }
        mApp.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        mApp.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        mApp.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = characteristic.getValue().clone();
        mApp.onCharacteristicWrite(gatt, characteristic, status);
        mWatch.onWrite(this, characteristic.getUuid(), value);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        UUID uuid = descriptor.getCharacteristic().getUuid();
        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            mEnabled.remove(uuid);
        } else {
            mEnabled.add(uuid);
        }
        mApp.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        mApp.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        mMtu = mtu;
        mApp.onMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        mApp.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        mApp.onReliableWriteCompleted(gatt, status);
    }

}
