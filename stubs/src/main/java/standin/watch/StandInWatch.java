package standin.watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stands in for the watch itself, the Bluetooth LE device, which is not
 * rebuilt. It sits on Robolectric's Bluetooth shadows, so the app's own code reaches it unchanged
 * through RxAndroidBle and android.bluetooth: classic discovery finds it, it takes a bond, serves
 * the GATT table of PowerWatchCapabilities and answers in the layout of the app's Initializer
 * (commands) and MainCommandParser (replies); in firmware-update mode it takes an AMOTA update
 * as the app's AmOtaService sends it.
 * <p>
 * A host (the start or a test, under Robolectric) makes it with the model, serial, firmware
 * version and battery it plays, gives it its records and calls {@link #install(Context)}. Its
 * answers are posted to the main looper, so the host idles that looper, and advances its clock
 * while the app looks for the watch: it answers discovery every {@link #ADVERTISING_INTERVAL_MS}
 * of looper time.
 */
public class StandInWatch {
    public static final String X_NAME = "PowerWatch X";
    public static final String CLASSIC_NAME = "PowerWatch";
    public static final long ADVERTISING_INTERVAL_MS = 500;

    static final UUID DTP_SERVICE = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E1011");
    static final UUID DTP_RX = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E0011");
    static final UUID PWX_RX = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E0013");
    static final UUID DTP_TX = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E0012");
    static final UUID OTA_SERVICE = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E1001");
    static final UUID OTA_RX = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E0001");
    static final UUID OTA_TX = UUID.fromString("00002760-08C2-11E1-9073-0E8AC72E0002");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Opcodes of the app's Initializer.
    private static final int INIT = 0x01;
    private static final int UTC_TIME = 0x02;
    private static final int RETURN_UTC = 0x03;
    private static final int HOUR_FORMAT = 0x04;
    private static final int UNITS = 0x05;
    private static final int BASIC_INFO = 0x06;
    private static final int RETURN_HOUR_UNIT_AGE = 0x07;
    private static final int STEPS_GOAL = 0x08;
    private static final int SLEEP_GOAL = 0x0B;
    private static final int RETURN_GOALS = 0x0C;
    private static final int PAIR_CODE = 0x0D;
    private static final int SAVE = 0x0E;
    private static final int SOFF = 0x0F;
    private static final int SYNC_ACTIVITY = 0x10;
    private static final int SYNC_RUNNING = 0x11;
    private static final int CLEAR_ACTIVITY = 0x12;
    private static final int CLEAR_RUNNING = 0x13;
    private static final int OTA = 0x17;
    private static final int FONT = 0x18;
    private static final int ANCS = 0x19;
    private static final byte END = (byte) 0xFF;

    private final boolean mXModel;
    private final String mSerial;
    private final String mAddress;
    private int[] mVersion;
    private int mBattery;

    private final List<byte[]> mActivityRecords = new ArrayList<>();
    private final List<byte[]> mRunRecords = new ArrayList<>();
    private int mTodaySteps;
    private int mTodayDistance;
    private int mTodayCalories;
    private long mClockOffsetSeconds;
    private byte[] mZoneOffset = new byte[2];
    private final Map<Integer, byte[]> mSettings = new HashMap<>();

    private final List<byte[]> mAlertPackets = new ArrayList<>();
    private int mNotificationMask = -1;
    private int[] mAlarm;
    private int mWatchFace = -1;
    private boolean mAncsEnabled;
    private int mSoffCount;

    private boolean mOtaMode;
    private OtaTarget mOtaTarget = new OtaTarget();
    private final List<WatchLink> mLinks = new ArrayList<>();
    private Context mContext;
    private BluetoothDevice mDevice;
    private Handler mHandler;
    private final Runnable mAdvertising = new Runnable() {
        @Override
        public void run() {
            advertise();
            mHandler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    /**
     * @param version "MM.mm.pp", as the app shows it
     * @param battery percent
     */
    public StandInWatch(boolean xModel, String address, String serial, String version, int battery) {
        mXModel = xModel;
        mAddress = address;
        mSerial = serial;
        mVersion = parseVersion(version);
        mBattery = battery;
    }

    /**
     * Makes the watch reachable: the phone's adapter knows it by its address and name, accepts its
     * bond, and each GATT connection to it reaches this watch.
     */
    public synchronized void install(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.getBondedDevices() == null) {
            shadowOf(adapter).setBondedDevices(new HashSet<>());
        }
        mDevice = adapter.getRemoteDevice(mAddress);
        shadowOf(mDevice).setName(mXModel ? X_NAME : CLASSIC_NAME);
        shadowOf(mDevice).setGattConnectionInterceptor(this::onNewGattConnection);
        syncBond();
        mHandler.post(mAdvertising);
    }

    /**
     * Switches the watch off: it drops its connections and stops answering discovery.
     */
    public synchronized void uninstall() {
        mHandler.removeCallbacks(mAdvertising);
        shadowOf(mDevice).setGattConnectionInterceptor(null);
        dropLinks();
    }

    public synchronized void setToday(int steps, int distance, int calories) {
        mTodaySteps = steps;
        mTodayDistance = distance;
        mTodayCalories = calories;
    }

    /**
     * One 5-minute activity slot; battery is raw (volts = raw * 0.006 + 3).
     */
    public synchronized void addActivity(int walkingSteps, int runningSteps, int distance, int pulse, int calories, int battery) {
        mActivityRecords.add(Bytes.join(new byte[]{1}, Bytes.le(walkingSteps, 2), Bytes.le(runningSteps, 2), Bytes.le(distance, 2),
                new byte[]{(byte) pulse}, Bytes.le(calories, 2), new byte[]{(byte) battery}));
    }

    public synchronized void addSleep(int pulse, int calories, int battery, int state) {
        mActivityRecords.add(Bytes.join(new byte[]{2, (byte) pulse}, Bytes.le(calories, 2), new byte[]{(byte) battery, (byte) state}));
    }

    /**
     * One run; start and stop in UTC seconds.
     */
    public synchronized void addRun(int start, int stop, int steps, int distance, int calories, int pharv, int elapsed) {
        mRunRecords.add(Bytes.join(new byte[]{1}, Bytes.le(start, 4), Bytes.le(stop, 4), Bytes.le(steps, 4), Bytes.le(distance, 4),
                Bytes.le(calories, 2), Bytes.le(pharv, 2), Bytes.le(elapsed, 4)));
    }

    public synchronized int getActivityRecordCount() {
        return mActivityRecords.size();
    }

    public synchronized int getRunRecordCount() {
        return mRunRecords.size();
    }

    public synchronized String getVersion() {
        return String.format("%02d.%02d.%02d", mVersion[0], mVersion[1], mVersion[2]);
    }

    public synchronized boolean isOtaMode() {
        return mOtaMode;
    }

    public synchronized boolean isBonded() {
        return mDevice.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Every 20-byte alert packet written to DTP RX (first byte FF starts a message, FE and FD go
     * on, FC ends it), in order.
     */
    public synchronized List<byte[]> getAlertPackets() {
        return new ArrayList<>(mAlertPackets);
    }

    /**
     * The last notification-enable mask (calls 8, messages 4, alarms 2, goals 1), -1 if none came.
     */
    public synchronized int getNotificationMask() {
        return mNotificationMask;
    }

    /**
     * The alarm set last, {hour (UTC), minute, repeat bits}, or null if none is set.
     */
    public synchronized int[] getAlarm() {
        return mAlarm;
    }

    /**
     * The watch face chosen last, -1 if none.
     */
    public synchronized int getWatchFace() {
        return mWatchFace;
    }

    public synchronized boolean isAncsEnabled() {
        return mAncsEnabled;
    }

    /**
     * How many soff commands came.
     */
    public synchronized int getSoffCount() {
        return mSoffCount;
    }

    /**
     * An update image as AmOtaService sends it: a 48-byte header (firmware length at 8, its CRC32
     * at 12, version patch, major, minor at 32) and the firmware.
     */
    public static byte[] firmwareImage(String version, byte[] firmware) {
        int[] parsed = parseVersion(version);
        CRC32 crc = new CRC32();
        crc.update(firmware);
        byte[] header = new byte[OtaTarget.HEADER_SIZE];
        System.arraycopy(Bytes.le(firmware.length, 4), 0, header, 8, 4);
        System.arraycopy(Bytes.le(crc.getValue(), 4), 0, header, 12, 4);
        header[32] = (byte) parsed[2];
        header[33] = (byte) parsed[0];
        header[34] = (byte) parsed[1];
        return Bytes.join(header, firmware);
    }

    private static int[] parseVersion(String version) {
        String[] parts = version.split("\\.");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /**
     * Each GATT connection gets the table of the current mode and comes up on the main looper.
     */
    private synchronized void onNewGattConnection(BluetoothGatt gatt) {
        List<BluetoothGattService> services = new ArrayList<>();
        if (mOtaMode) {
            services.add(service(OTA_SERVICE, OTA_RX, OTA_TX));
        } else if (mXModel) {
            services.add(service(DTP_SERVICE, DTP_RX, PWX_RX, DTP_TX));
        } else {
            services.add(service(DTP_SERVICE, DTP_RX, DTP_TX));
        }
        WatchLink link = new WatchLink(this, gatt, mHandler);
        for (BluetoothGattService service : services) {
            shadowOf(gatt).addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (characteristic.getDescriptor(CCCD) != null) {
                    shadowOf(gatt).allowCharacteristicNotification(characteristic);
                    link.addNotifying(characteristic);
                }
            }
        }
        mLinks.removeIf(WatchLink::isClosed);
        mLinks.add(link);
        mHandler.post(() -> shadowOf(gatt).notifyConnection(mAddress));
    }

    /**
     * Write characteristics come first; the last UUID is the notifying one.
     */
    private static BluetoothGattService service(UUID uuid, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 0; i < characteristics.length; i++) {
            BluetoothGattCharacteristic characteristic;
            if (i < characteristics.length - 1) {
                characteristic = new BluetoothGattCharacteristic(characteristics[i],
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                        BluetoothGattCharacteristic.PERMISSION_WRITE);
            } else {
                characteristic = new BluetoothGattCharacteristic(characteristics[i],
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /**
     * Answers a running discovery, and keeps the adapter's bonded devices in step with the bond.
     */
    private synchronized void advertise() {
        syncBond();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled() && adapter.isDiscovering()) {
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
            found.putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice);
            found.putExtra(BluetoothDevice.EXTRA_NAME, mDevice.getName());
            mContext.sendBroadcast(found);
        }
    }

    private void syncBond() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean bonded = isBonded();
        Set<BluetoothDevice> bondedDevices = new HashSet<>(adapter.getBondedDevices());
        if (bonded ? bondedDevices.add(mDevice) : bondedDevices.remove(mDevice)) {
            shadowOf(adapter).setBondedDevices(bondedDevices);
        }
        if (!bonded) {
            // Accepts the next bond request, Just Works.
            shadowOf(mDevice).setCreatedBond(true);
        }
    }

    synchronized void onLinkClosed(WatchLink link) {
        mLinks.remove(link);
    }

    /**
     * The watch restarts: every connection drops.
     */
    private void dropLinks() {
        for (WatchLink link : mLinks) {
            link.drop(mAddress);
        }
        mLinks.clear();
    }

    /**
     * A complete write to one of the watch's characteristics.
     */
    synchronized void onWrite(WatchLink link, UUID characteristic, byte[] value) {
        syncBond();
        if (OTA_RX.equals(characteristic)) {
            byte[] reply = mOtaTarget.onWrite(value);
            if (reply != null) {
                link.send(OTA_TX, reply);
                if (reply[2] == OtaTarget.FW_RESET) {
                    int[] version = mOtaTarget.getNewVersion();
                    if (version != null) {
                        mVersion = version;
                        mOtaMode = false;
                    }
                    mOtaTarget = new OtaTarget();
                    dropLinks();
                }
            }
            return;
        }
        if (DTP_RX.equals(characteristic) && link.isIdle(characteristic) && value.length > 0 && (value[0] & 0xFF) >= 0xFC) {
            onAlertPacket(value);
            return;
        }
        byte[] payload = link.collectCommand(characteristic, value);
        if (payload != null && payload.length > 0) {
            onCommand(link, DTP_RX.equals(characteristic), payload[0] & 0xFF, Bytes.range(payload, 1, payload.length));
        }
    }

    private void onAlertPacket(byte[] packet) {
        mAlertPackets.add(packet.clone());
        // Single-packet settings: FF 02 01 01, then 0A for the notification mask or FF for the alarm.
        if (packet[0] == (byte) 0xFF && packet[1] == 2 && packet[2] == 1 && packet[3] == 1) {
            if (packet[4] == 0x0A) {
                mNotificationMask = packet[10] & 0xFF;
            } else if (packet[4] == (byte) 0xFF) {
                mAlarm = packet[9] == 0 ? null : new int[]{packet[7] & 0xFF, packet[8] & 0xFF, packet[9] & 0xFF};
            }
        }
    }

    /**
     * Commands on DTP RX that set something are acknowledged there (the classic path waits for
     * it); nothing on PWX RX is.
     */
    private void onCommand(WatchLink link, boolean acknowledge, int opcode, byte[] args) {
        long now = System.currentTimeMillis() / 1000 + mClockOffsetSeconds;
        switch (opcode) {
            case INIT:
                link.send(DTP_TX, reply(INIT, new byte[]{(byte) mVersion[2], (byte) mVersion[0], (byte) mVersion[1], (byte) mBattery},
                        Bytes.le(now, 4), mSerial.getBytes(StandardCharsets.US_ASCII)));
                return;
            case UTC_TIME:
                mClockOffsetSeconds = Bytes.value(args, 0, 4) - System.currentTimeMillis() / 1000;
                mZoneOffset = Bytes.range(args, 4, 6);
                break;
            case RETURN_UTC:
                link.send(DTP_TX, reply(RETURN_UTC, Bytes.le(now, 4), mZoneOffset));
                return;
            case RETURN_HOUR_UNIT_AGE:
                link.send(DTP_TX, reply(RETURN_HOUR_UNIT_AGE, setting(HOUR_FORMAT, 1), setting(UNITS, 3), setting(BASIC_INFO, 6)));
                return;
            case RETURN_GOALS:
                byte[][] goals = new byte[SLEEP_GOAL - STEPS_GOAL + 1][];
                for (int goal = STEPS_GOAL; goal <= SLEEP_GOAL; goal++) {
                    goals[goal - STEPS_GOAL] = setting(goal, 4);
                }
                link.send(DTP_TX, reply(RETURN_GOALS, goals));
                return;
            case SYNC_ACTIVITY:
                link.send(DTP_TX, reply(SYNC_ACTIVITY, new byte[]{0}, Bytes.le(mTodaySteps, 4), Bytes.le(mTodayDistance, 4),
                        Bytes.le(mTodayCalories, 4), Bytes.le(now, 4)));
                for (byte[] record : mActivityRecords) {
                    link.send(DTP_TX, reply(SYNC_ACTIVITY, record));
                }
                link.send(DTP_TX, reply(SYNC_ACTIVITY, new byte[]{END}));
                return;
            case SYNC_RUNNING:
                for (byte[] record : mRunRecords) {
                    link.send(DTP_TX, reply(SYNC_RUNNING, record));
                }
                link.send(DTP_TX, reply(SYNC_RUNNING, new byte[]{END}));
                return;
            case CLEAR_ACTIVITY:
                mActivityRecords.clear();
                break;
            case CLEAR_RUNNING:
                mRunRecords.clear();
                break;
            case OTA:
                mOtaMode = true;
                dropLinks();
                return;
            case FONT:
                mWatchFace = args[0];
                return;
            case ANCS:
                mAncsEnabled = args[0] != 0;
                return;
            case SOFF:
                mSoffCount++;
                return;
            default:
                if (opcode >= HOUR_FORMAT && opcode <= PAIR_CODE) {
                    mSettings.put(opcode, args);
                } else if (opcode != SAVE) {
                    // The sync animation and the auto-disconnect switch change nothing here.
                    return;
                }
        }
        if (acknowledge) {
            link.send(DTP_TX, new byte[]{0, 0, 5, 0});
        }
    }

    private byte[] setting(int opcode, int size) {
        byte[] value = mSettings.get(opcode);
        return value != null && value.length == size ? value : new byte[size];
    }

    /**
     * A reply frame of MainCommandParser's layout: the payload is padded to 7 bytes, wrapped as
     * '!' + Base64 + '\n', behind length, type 2 and status 0, with a CRC32 of all before.
     */
    private static byte[] reply(int opcode, byte[]... fields) {
        byte[] payload = Bytes.join(new byte[]{(byte) opcode}, Bytes.join(fields));
        if (payload.length < 7) {
            payload = Bytes.join(payload, new byte[7 - payload.length]);
        }
        byte[] message = ("!" + java.util.Base64.getEncoder().encodeToString(payload) + "\n").getBytes();
        byte[] frame = Bytes.join(Bytes.le(message.length + 4, 2), new byte[]{2, 0}, message);
        CRC32 crc = new CRC32();
        crc.update(frame);
        return Bytes.join(frame, Bytes.le(crc.getValue(), 4));
    }
}
