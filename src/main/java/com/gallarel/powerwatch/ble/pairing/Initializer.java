package com.gallarel.powerwatch.ble.pairing;

import android.bluetooth.BluetoothAdapter;

import com.gallarel.powerwatch.ble.CommandFactory;
import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.models.UnitInfo;
import com.gallarel.powerwatch.models.User;

import java.util.TimeZone;

/**
 * Builds every command the app writes to the watch. Each method returns the complete bytes for the
 * air; callers write them whole (classic) or split into 20-byte chunks (X model, ANCS, watch face,
 * OTA on X).
 * <p>
 * <b>Command frame</b> (app to watch): {@link CommandFactory#getDataCommandVer2(byte[])} of a
 * payload, that is
 * {@code [L lo][L hi][02][00][nM LE32][CRC32(M) LE32][00 00 00][FF FF FF FF] M [CRC32(all before) LE32]}
 * with {@code M = '!' + Base64(payload) + '\n'}, {@code nM = M.length} and {@code L = nM + 4}, so
 * a frame is {@code L + 19} bytes long. Multi-byte values are little-endian.
 * <p>
 * <b>Payload</b>: one opcode byte, then its arguments:
 * <pre>
 * 01 INIT                                  (reply: init info)
 * 02 UTC time      [seconds LE32][zone offset in minutes, signed LE16]
 * 03 RETURN_VALUES_UTC_COMMAND             (reply: the time and offset held)
 * 04 hour format   [1 = 12 h, 0 = 24 h]
 * 05 units         [length 1 = mi][height 1 = ft][weight 1 = lb] (0 = km, cm, kg)
 * 06 basic info    [gender 0 = male, 1 = other][age][height cm LE16][weight 0.1 kg LE16]
 * 07 RETURN_VALUES_HOUR_UNIT_AGE_COMMAND   (reply: the values of 04 to 06 held)
 * 08 steps goal    [LE32]
 * 09 distance goal [LE32]
 * 0A calories goal [LE32]
 * 0B sleep goal    [LE32]
 * 0C RETURN_VALUES_SUCCESS                 (reply: the goals held)
 * 0D pair code     [4 bytes: the last 8 hex digits of the phone's Bluetooth address]
 * 0E SAVE_DATA_TO_MEMORY
 * 0F SOFF
 * 10 START_SYNC_ACTIVITY_LOG               (replies: display, activity and sleep records, end)
 * 11 START_SYNC_RUNNING_LOG                (replies: running records, end)
 * 12 CLEAR_ACTIVITY_LOG
 * 13 CLEAR_RUNNING_LOG
 * 14 SHOW_SYNC_ANIMATION_COMMAND
 * 15 HIDE_SYNC_ANIMATION_COMMAND
 * 16 PWX_AUTO_DISCONNECT_COMMAND
 * 17 OTA_COMMAND   (the watch restarts in firmware-update mode)
 * 18 watch face    [index: 0 default, 1 stripped, 2 split]
 * 19 ANCS          [1 = enabled]
 * </pre>
 * The reply layouts are in {@link MainCommandParser}. Commands that arrive on the DTP RX
 * characteristic and set something (02, 04 to 06, 08 to 0B, 0D, 0E, 12, 13) are also answered
 * with a 4-byte acknowledgement there; nothing arriving on PWX RX is acknowledged.
 */
public class Initializer {
    static final int INIT_COMMAND = 0x01;
    private static final int UTC_TIME_COMMAND = 0x02;
    public static final int RETURN_VALUES_UTC_COMMAND = 0x03;
    private static final int HOUR_FORMAT_COMMAND = 0x04;
    private static final int UNITS_FORMAT_COMMAND = 0x05;
    private static final int BASIC_INFO_COMMAND = 0x06;
    public static final int RETURN_VALUES_HOUR_UNIT_AGE_COMMAND = 0x07;
    private static final int STEPS_GOAL_COMMAND = 0x08;
    private static final int DISTANCE_GOAL_COMMAND = 0x09;
    private static final int CALORIES_GOAL_COMMAND = 0x0A;
    private static final int SLEEP_GOAL_COMMAND = 0x0B;
    public static final int RETURN_VALUES_SUCCESS = 0x0C;
    private static final int PAIR_CODE_COMMAND = 0x0D;
    public static final int SAVE_DATA_TO_MEMORY = 0x0E;
    private static final int SOFF_COMMAND = 0x0F;
    public static final int START_SYNC_ACTIVITY_LOG = 0x10;
    public static final int START_SYNC_RUNNING_LOG = 0x11;
    public static final int CLEAR_ACTIVITY_LOG = 0x12;
    public static final int CLEAR_RUNNING_LOG = 0x13;
    public static final int SHOW_SYNC_ANIMATION_COMMAND = 0x14;
    public static final int HIDE_SYNC_ANIMATION_COMMAND = 0x15;
    public static final int PWX_AUTO_DISCONNECT_COMMAND = 0x16;
    public static final int OTA_COMMAND = 0x17;
    private static final int FONT_COMMAND = 0x18;
    private static final int ANCS_COMMAND = 0x19;

    public static byte[] getInitCommand() {
        return getSimpleCommand(INIT_COMMAND);
    }

    /**
     * A command without arguments: one of the public opcode constants.
     */
    public static byte[] getSimpleCommand(int command) {
        return frame(command, new byte[0]);
    }

    /**
     * The phone's clock in UTC seconds and the default zone's current offset in minutes.
     */
    public static byte[] getUTCDataCommandWithTimezone() {
        long now = System.currentTimeMillis();
        byte[] args = new byte[6];
        put(args, 0, now / 1000, 4);
        put(args, 4, TimeZone.getDefault().getOffset(now) / 60000, 2);
        return frame(UTC_TIME_COMMAND, args);
    }

    public static byte[] getHourFormatCommand(boolean twelveHour) {
        return frame(HOUR_FORMAT_COMMAND, new byte[]{(byte) (twelveHour ? 1 : 0)});
    }

    /**
     * A user without unit info counts as metric, as in Utilities.
     */
    public static byte[] getUnitsFormatCommand(User user) {
        UnitInfo unitInfo = user.getUnitInfo();
        if (unitInfo == null) {
            return frame(UNITS_FORMAT_COMMAND, new byte[3]);
        }
        return frame(UNITS_FORMAT_COMMAND, new byte[]{
                (byte) ("mi".equals(unitInfo.getLength()) ? 1 : 0),
                (byte) ("ft".equals(unitInfo.getHeight()) ? 1 : 0),
                (byte) ("lb".equals(unitInfo.getWeight()) ? 1 : 0)});
    }

    /**
     * Height and weight go out metric whatever units the user chose.
     */
    public static byte[] getBasicInfoCommand(int gender, User user) {
        byte[] args = new byte[6];
        args[0] = (byte) gender;
        args[1] = (byte) user.getAge();
        put(args, 2, Utilities.convertHeightToMetricsIfNeeded(user), 2);
        put(args, 4, Math.round(Utilities.convertWeightToMetricsIfNeeded(user) * 10), 2);
        return frame(BASIC_INFO_COMMAND, args);
    }

    public static byte[] getStepsCommand(long steps) {
        return frame(STEPS_GOAL_COMMAND, value(steps));
    }

    public static byte[] getDistanceCommand(long distance) {
        return frame(DISTANCE_GOAL_COMMAND, value(distance));
    }

    public static byte[] getGoalCalCommand(long calories) {
        return frame(CALORIES_GOAL_COMMAND, value(calories));
    }

    public static byte[] getGoalSleepCommand(long sleep) {
        return frame(SLEEP_GOAL_COMMAND, value(sleep));
    }

    /**
     * Ties the watch to this phone: the last 8 hex digits of its Bluetooth address, zeros when the
     * address can't be read.
     */
    public static byte[] getPairCode() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = adapter != null ? adapter.getAddress() : null;
        String hex = address != null ? address.replace(":", "") : "";
        return frame(PAIR_CODE_COMMAND, Utilities.convertStringIntoHexBytes(hex.substring(Math.max(0, hex.length() - 8))));
    }

    public static byte[] getSoffCommand() {
        return getSimpleCommand(SOFF_COMMAND);
    }

    public static byte[] getFontCommand(int watchFaceIndex) {
        return frame(FONT_COMMAND, new byte[]{(byte) watchFaceIndex});
    }

    public static byte[] getAncsEnableCommand(boolean enabled) {
        return frame(ANCS_COMMAND, new byte[]{(byte) (enabled ? 1 : 0)});
    }

    private static byte[] value(long value) {
        byte[] args = new byte[4];
        put(args, 0, value, 4);
        return args;
    }

    private static void put(byte[] bytes, int index, long value, int size) {
        for (int i = 0; i < size; i++) {
            bytes[index + i] = (byte) (value >> (8 * i));
        }
    }

    private static byte[] frame(int command, byte[] args) {
        byte[] payload = new byte[args.length + 1];
        payload[0] = (byte) command;
        System.arraycopy(args, 0, payload, 1, args.length);
        return CommandFactory.getDataCommandVer2(payload);
    }
}
