package com.gallarel.powerwatch.ota;

import android.content.Context;

import com.gallarel.powerwatch.ble.syncing.model.FullWatchLog;
import com.gallarel.powerwatch.models.User;
import com.polidea.rxandroidble.RxBleConnection;

/**
 * What one firmware update carries from step to step: the image, the connection it runs on, the
 * user and the log of the sync that precedes it, and whether commands go out in 20-byte chunks.
 */
public class OTAProcessInfo {
    private byte[] mData;
    private Context mContext;
    private RxBleConnection mRxBleConnection;
    private User mUser;
    private FullWatchLog mFullWatchLog;
    private boolean mShouldUseChunks;

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public RxBleConnection getRxBleConnection() {
        return mRxBleConnection;
    }

    public void setRxBleConnection(RxBleConnection rxBleConnection) {
        mRxBleConnection = rxBleConnection;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public FullWatchLog getFullWatchLog() {
        return mFullWatchLog;
    }

    public void setFullWatchLog(FullWatchLog fullWatchLog) {
        mFullWatchLog = fullWatchLog;
    }

    public boolean shouldUseChunks() {
        return mShouldUseChunks;
    }

    public void setShouldUseChunks(boolean shouldUseChunks) {
        mShouldUseChunks = shouldUseChunks;
    }
}
