package com.gallarel.powerwatch.ble.pairing;

import android.util.Base64;
import android.util.Log;

import com.gallarel.powerwatch.ble.CRCCalculator;
import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.syncing.model.DisplayActivityLog;
import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.ble.syncing.model.SleepLogEntry;
import com.gallarel.powerwatch.ble.syncing.model.WatchActivityLogEntry;
import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.ble.syncing.model.WatchRunningLogEntry;

import java.nio.charset.Charset;

/**
 * Reads the watch's replies to the commands of {@link Initializer}. Each reply arrives on DTP TX:
 * on the classic path one notification is one reply, on the X path PairingXCommunicator joins the
 * notifications of a reply first.
 * <p>
 * <b>Reply frame</b> (watch to app):
 * {@code [L lo][L hi][02][status] M [CRC32(all before) LE32]} with
 * {@code M = '!' + Base64(payload) + '\n'} and {@code L = M.length + 4}, so a frame is
 * {@code L + 4} bytes long, as the X reassembler expects. Status 0 is success. The payload is
 * zero-padded to at least 7 bytes, which makes every frame at least 20 bytes long (the X
 * reassembler drops shorter starts). On the X path the watch sends a frame in 20-byte
 * notifications, so the init reply, the first of a session, spans more than one. The 4-byte
 * acknowledgement {@code [00][00][05][status]} (see Initializer) carries no payload.
 * <p>
 * <b>Payload</b>: the opcode answered, then (multi-byte values little-endian, times in UTC
 * seconds of the watch's clock):
 * <pre>
 * 01 init          [patch][major][minor][battery %][time LE32][serial, ASCII]
 * 03 UTC           [time LE32][zone offset in minutes, signed LE16]
 * 07 settings      [12 h][length][height][weight][gender][age][height cm LE16][weight 0.1 kg LE16]
 * 0C goals         [steps LE32][distance LE32][calories LE32][sleep LE32]
 * 10 00 display    [steps LE32][distance LE32][calories LE32][time LE32]  today's totals, first
 * 10 01 activity   [walking steps LE16][running steps LE16][distance LE16][pulse][calories LE16][battery]
 * 10 02 sleep      [pulse][calories LE16][battery][state]
 * 10 FF            end of the activity log
 * 11 01 running    [start LE32][stop LE32][steps LE32][distance LE32][calories LE16][pharv LE16][elapsed LE32]
 * 11 FF            end of the running log
 * </pre>
 * One record per frame, in the watch's order. The battery of a record is raw (volts = raw * 0.006
 * + 3).
 */
public class MainCommandParser {
    private static final String TAG = MainCommandParser.class.getSimpleName();
    private static final int RECORD_DISPLAY = 0x00;
    private static final int RECORD_ENTRY = 0x01;
    private static final int RECORD_SLEEP = 0x02;
    private static final int RECORD_END = 0xFF;

    /**
     * Null for anything that is not a well-formed init reply.
     */
    public WatchInitInfo parseInitCommandResponse(byte[] reply) {
        byte[] payload = decode(reply);
        if (payload == null || payload.length < 10 || (payload[0] & 0xFF) != Initializer.INIT_COMMAND) {
            return null;
        }
        WatchInitInfo watchInitInfo = new WatchInitInfo();
        // Patch first: WatchInitInfo moves the first byte to the end.
        watchInitInfo.setVersion(String.format("%02X%02X%02X", payload[1], payload[2], payload[3]));
        watchInitInfo.setBattery(String.valueOf(payload[4] & 0xFF));
        watchInitInfo.setTime(Utilities.formatTime(value(payload, 5, 4) * 1000L));
        watchInitInfo.setSerial(new String(payload, 9, payload.length - 9, Charset.forName("US-ASCII")));
        return watchInitInfo;
    }

    /**
     * Takes today's totals from the display record; other replies are left alone.
     */
    public static void parseMainCommand(byte[] bytes, FullWatchLog fullWatchLog) {
        byte[] payload = record(bytes, Initializer.START_SYNC_ACTIVITY_LOG, RECORD_DISPLAY, 18);
        if (payload != null) {
            DisplayActivityLog displayActivityLog = new DisplayActivityLog();
            displayActivityLog.setSteps((int) value(payload, 2, 4));
            displayActivityLog.setDistance((int) value(payload, 6, 4));
            displayActivityLog.setCalories((int) value(payload, 10, 4));
            displayActivityLog.setLogTime(value(payload, 14, 4) * 1000L);
            fullWatchLog.setDisplayActivityLog(displayActivityLog);
        }
    }

    /**
     * Adds an activity or sleep record to the main log, in arrival order, and to its own log.
     */
    public static void processActivityLog(byte[] bytes, FullWatchLog fullWatchLog) {
        byte[] payload = record(bytes, Initializer.START_SYNC_ACTIVITY_LOG, RECORD_ENTRY, 12);
        if (payload != null) {
            WatchActivityLogEntry entry = new WatchActivityLogEntry();
            entry.setWalkingSteps((int) value(payload, 2, 2));
            entry.setRunningSteps((int) value(payload, 4, 2));
            entry.setDistance((int) value(payload, 6, 2));
            entry.setPulseCount(payload[8] & 0xFF);
            entry.setCalories((int) value(payload, 9, 2));
            entry.setBattery(payload[11] & 0xFF);
            fullWatchLog.getMainActivityLog().addEntry(entry);
            fullWatchLog.getWatchActivityLog().addEntry(entry);
            return;
        }
        payload = record(bytes, Initializer.START_SYNC_ACTIVITY_LOG, RECORD_SLEEP, 7);
        if (payload != null) {
            SleepLogEntry entry = new SleepLogEntry();
            entry.setPulseCount(payload[2] & 0xFF);
            entry.setCalories((int) value(payload, 3, 2));
            entry.setBattery(payload[5] & 0xFF);
            entry.setState(payload[6] & 0xFF);
            fullWatchLog.getMainActivityLog().addEntry(entry);
            fullWatchLog.getSleepLog().addEntry(entry);
        }
    }

    public static boolean isActSyncEndCommand(byte[] bytes) {
        return record(bytes, Initializer.START_SYNC_ACTIVITY_LOG, RECORD_END, 2) != null;
    }

    public static void processRunningLog(byte[] bytes, FullWatchLog fullWatchLog) {
        byte[] payload = record(bytes, Initializer.START_SYNC_RUNNING_LOG, RECORD_ENTRY, 26);
        if (payload != null) {
            WatchRunningLogEntry entry = new WatchRunningLogEntry();
            entry.setRunStart((int) value(payload, 2, 4));
            entry.setRunStop((int) value(payload, 6, 4));
            entry.setStep((int) value(payload, 10, 4));
            entry.setDistance((int) value(payload, 14, 4));
            entry.setCaloriesBurn((int) value(payload, 18, 2));
            entry.setPharv((int) value(payload, 20, 2));
            entry.setElapsed((int) value(payload, 22, 4));
            fullWatchLog.getWatchRunningLog().addEntry(entry);
        }
    }

    public static boolean isRunSyncEndCommand(byte[] bytes) {
        return record(bytes, Initializer.START_SYNC_RUNNING_LOG, RECORD_END, 2) != null;
    }

    /**
     * Logs what the sync read.
     */
    public static void finish(FullWatchLog fullWatchLog) {
        fullWatchLog.getMainActivityLog().export();
        fullWatchLog.getSleepLog().export();
        Log.d(TAG, "Sync read " + fullWatchLog.getMainActivityLog().getEntries().size() + " activity and sleep entries, "
                + fullWatchLog.getWatchRunningLog().getEntries().size() + " runs, display " + fullWatchLog.getDisplayActivityLog());
    }

    /**
     * The payload if the reply is the given record of the given sync step and long enough.
     */
    private static byte[] record(byte[] bytes, int command, int kind, int minLength) {
        byte[] payload = decode(bytes);
        if (payload == null || payload.length < minLength
                || (payload[0] & 0xFF) != command || (payload[1] & 0xFF) != kind) {
            return null;
        }
        return payload;
    }

    /**
     * The payload of a reply frame, or null if the bytes are no intact frame.
     */
    private static byte[] decode(byte[] frame) {
        if (frame == null || frame.length < 10 || (int) value(frame, 0, 2) + 4 != frame.length) {
            return null;
        }
        int crcIndex = frame.length - 4;
        byte[] covered = new byte[crcIndex];
        System.arraycopy(frame, 0, covered, 0, crcIndex);
        if (CRCCalculator.calcCRC32(covered) != value(frame, crcIndex, 4)
                || frame[4] != '!' || frame[crcIndex - 1] != '\n') {
            return null;
        }
        try {
            return Base64.decode(frame, 5, crcIndex - 6, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Bad reply payload", e);
            return null;
        }
    }

    private static long value(byte[] bytes, int index, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[index + i] & 0xFF);
        }
        return value;
    }
}
