package com.gallarel.powerwatch.ota.service;

import android.util.Log;

import com.gallarel.powerwatch.ble.CRCCalculator;
import com.gallarel.powerwatch.ble.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Client side of the AMOTA firmware update, run once the watch is in firmware-update mode. It
 * writes through OTACommunicator.writeToOTAChars (OTA RX) and reads the watch's replies from
 * OTACommunicator's OTA TX notifications, one packet at a time.
 * <p>
 * <b>Image</b>: a 48-byte header, then the firmware. The header holds the firmware length (LE32 at
 * 8), the CRC32 of the firmware (LE32 at 12) and the version (patch, major, minor at 32, the order
 * of the init reply); the other bytes are reserved.
 * <p>
 * <b>Packet</b> (app to watch): {@code [len LE16][command][data][CRC32(data) LE32]}, len = data
 * length + 4, command = the eAmotaCommand ordinal, written in 20-byte pieces. FW_HEADER carries
 * the 48 header bytes, FW_DATA the next at most 512 firmware bytes, FW_VERIFY and FW_RESET
 * nothing.
 * <p>
 * <b>Reply</b> (watch to app, one notification): {@code [len LE16][command][status][extra]}, len =
 * extra length + 1, status = the eAmotaStatus ordinal. The replies to FW_HEADER and FW_DATA carry
 * the number of firmware bytes the watch holds (LE32), so an update goes on where the watch
 * stands. After the reply to FW_RESET the watch restarts with the new firmware.
 */
public class AmOtaService {
    private static final String TAG = AmOtaService.class.getSimpleName();
    private static final int HEADER_SIZE = 48;
    private static final int DATA_BLOCK_SIZE = 512;
    private static final long REPLY_TIMEOUT_MS = 2000L;
    /**
     * The first header can go out before the watch's notifications are set up, so it is sent
     * again when no reply comes.
     */
    private static final int HEADER_ATTEMPTS = 3;

    private OTACommunicator mCommunicator;
    private AmotaCallback mCallback;
    private Subscription mNotificationSubscription;
    private Subscription mTimeoutSubscription;
    private byte[] mImage;
    private int mFirmwareLength;
    private int mOffset;
    private eAmotaCommand mAwaitedReply;
    private byte[] mLastPacket;
    private int mAttempts;
    private int mWriteCount;
    private AmotaSendResetCmdFlag mResetFlag = AmotaSendResetCmdFlag.AMOTA_SEND_RESET_NONE;

    /**
     * Subscribes to the watch's OTA replies; OTACommunicator connects them afterwards.
     */
    public synchronized void registerToOTA(OTACommunicator communicator) {
        mCommunicator = communicator;
        mNotificationSubscription = communicator.registerForOTANotif()
                .subscribe(this::onReply, this::onNotificationError);
    }

    /**
     * Sends the image's header; the rest follows the watch's replies. False if the image can't be
     * sent.
     */
    public synchronized boolean amOtaStart(InputStream image, OTACommunicator communicator, AmotaCallback callback) {
        mCommunicator = communicator;
        mCallback = callback;
        mResetFlag = AmotaSendResetCmdFlag.AMOTA_SEND_RESET_NONE;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[DATA_BLOCK_SIZE];
            for (int read = image.read(buffer); read != -1; read = image.read(buffer)) {
                bytes.write(buffer, 0, read);
            }
            mImage = bytes.toByteArray();
        } catch (IOException e) {
            fail("Image not readable: " + e.getMessage());
            return false;
        }
        mFirmwareLength = mImage.length - HEADER_SIZE;
        if (mFirmwareLength <= 0 || readInt(mImage, 8) != mFirmwareLength) {
            fail("Invalid image");
            return false;
        }
        mOffset = 0;
        byte[] header = new byte[HEADER_SIZE];
        System.arraycopy(mImage, 0, header, 0, HEADER_SIZE);
        send(eAmotaCommand.AMOTA_CMD_FW_HEADER, header);
        return true;
    }

    public synchronized void amOtaStop() {
        mAwaitedReply = null;
        if (mNotificationSubscription != null) {
            mNotificationSubscription.unsubscribe();
        }
        if (mTimeoutSubscription != null) {
            mTimeoutSubscription.unsubscribe();
        }
    }

    private synchronized void onReply(byte[] reply) {
        if (reply.length < 4 || mAwaitedReply == null || reply[2] != mAwaitedReply.ordinal()) {
            return;
        }
        mTimeoutSubscription.unsubscribe();
        eAmotaCommand command = mAwaitedReply;
        int statusCode = reply[3] & 0xFF;
        eAmotaStatus status = statusCode < eAmotaStatus.AMOTA_STATUS_MAX.ordinal()
                ? eAmotaStatus.values()[statusCode] : eAmotaStatus.AMOTA_STATUS_UNKNOWN_ERROR;
        if (command == eAmotaCommand.AMOTA_CMD_FW_VERIFY) {
            mCallback.sendVerifyState(status == eAmotaStatus.AMOTA_STATUS_SUCCESS);
        }
        if (status != eAmotaStatus.AMOTA_STATUS_SUCCESS) {
            if (command == eAmotaCommand.AMOTA_CMD_FW_VERIFY) {
                mResetFlag = AmotaSendResetCmdFlag.AMOTA_SEND_RESET_FALSE;
            }
            fail(command + " failed: " + status);
            return;
        }
        switch (command) {
            case AMOTA_CMD_FW_HEADER:
            case AMOTA_CMD_FW_DATA:
                mOffset = reply.length >= 8 ? readInt(reply, 4) : mOffset;
                mCallback.progressUpdate((int) (mOffset * 100L / mFirmwareLength));
                if (mOffset < mFirmwareLength) {
                    int size = Math.min(DATA_BLOCK_SIZE, mFirmwareLength - mOffset);
                    byte[] block = new byte[size];
                    System.arraycopy(mImage, HEADER_SIZE + mOffset, block, 0, size);
                    send(eAmotaCommand.AMOTA_CMD_FW_DATA, block);
                } else {
                    mCallback.sendFwDataState(true);
                    send(eAmotaCommand.AMOTA_CMD_FW_VERIFY, new byte[0]);
                }
                break;
            case AMOTA_CMD_FW_VERIFY:
                mResetFlag = AmotaSendResetCmdFlag.AMOTA_SEND_RESET_TRUE;
                send(eAmotaCommand.AMOTA_CMD_FW_RESET, new byte[0]);
                break;
            default:
                finishReset();
        }
    }

    /**
     * The watch restarts on reset, so the link may drop before its reply arrives.
     */
    private synchronized void onNotificationError(Throwable throwable) {
        if (mAwaitedReply == eAmotaCommand.AMOTA_CMD_FW_RESET) {
            finishReset();
        } else {
            fail("OTA notifications failed: " + throwable.getMessage());
        }
    }

    private void finishReset() {
        Log.d(TAG, "Firmware sent, reset flag " + mResetFlag);
        amOtaStop();
        mCallback.otaSuccess();
    }

    private void send(eAmotaCommand command, byte[] data) {
        byte[] packet = new byte[data.length + 7];
        int length = data.length + 4;
        packet[0] = (byte) length;
        packet[1] = (byte) (length >> 8);
        packet[2] = (byte) command.ordinal();
        System.arraycopy(data, 0, packet, 3, data.length);
        long crc = CRCCalculator.calcCRC32(data);
        for (int i = 0; i < 4; i++) {
            packet[data.length + 3 + i] = (byte) (crc >> (8 * i));
        }
        mAttempts = 1;
        mAwaitedReply = command;
        mLastPacket = packet;
        write(packet);
    }

    private void write(byte[] packet) {
        for (byte[] chunk : Utilities.createChunk(packet)) {
            mCommunicator.writeToOTAChars(chunk);
        }
        int writeCount = ++mWriteCount;
        mTimeoutSubscription = Observable.timer(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> onTimeout(writeCount));
    }

    /**
     * Acts only if nothing was written since the timed-out packet.
     */
    private synchronized void onTimeout(int writeCount) {
        if (writeCount != mWriteCount) {
            return;
        }
        if (mAwaitedReply == eAmotaCommand.AMOTA_CMD_FW_HEADER && mAttempts < HEADER_ATTEMPTS) {
            mAttempts++;
            write(mLastPacket);
        } else if (mAwaitedReply != null) {
            fail("No reply to " + mAwaitedReply);
        }
    }

    private void fail(String error) {
        Log.d(TAG, error);
        amOtaStop();
        if (mCallback != null) {
            mCallback.otaFailed(error);
        }
    }

    private static int readInt(byte[] bytes, int index) {
        return (bytes[index] & 0xFF) | (bytes[index + 1] & 0xFF) << 8
                | (bytes[index + 2] & 0xFF) << 16 | (bytes[index + 3] & 0xFF) << 24;
    }
}
